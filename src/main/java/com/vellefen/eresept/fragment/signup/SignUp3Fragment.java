/*
 * Third sign-up step: a membership toggle that reveals gender, birth-year and kids fields, plus a
 * newsletter consent box and a tappable text that fetches and shows terms. The step's state lives
 * in the fragment arguments under "signUp3Info". onViewCreated rebuilds the views from that JSON,
 * and onDestroyView writes getInformation back, so the entries survive the view being torn down
 * and recreated. validate checks the membership fields only when membership is on, and
 * getInformation turns the views into the JSON the step hands on. The terms text arrives through a
 * network request, and its listeners fill a help dialog kept in a field.
 */
package com.vellefen.eresept.fragment.signup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.api.request.TermsRequest;
import com.vellefen.eresept.base.fragment.BaseSignUpFragment;
import com.vellefen.eresept.databinding.FragmentSignUp3Binding;
import com.vellefen.eresept.dialog.HelpDialog;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.util.DialogUtil;
import com.vellefen.eresept.util.TextUtil;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp3Fragment extends BaseSignUpFragment {

    /**
     * Built from the first successful terms response and reused after that; dismissed in
     * onDestroyView.
     */
    private HelpDialog helpDialog;

    public FragmentSignUp3Binding binding;

    /**
     * Uses an empty Bundle, so onViewCreated finds no saved state and the step starts blank.
     */
    public static SignUp3Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static SignUp3Fragment newInstance(Bundle bundle) {
        // Arguments must exist, because onViewCreated reads them and onDestroyView writes them
        // without checking for null.
        Objects.requireNonNull(bundle, "Bundle can not be null");

        SignUp3Fragment fragment = new SignUp3Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStep() {
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUp3Binding.inflate(inflater, container, false);

        binding.ibMembership.setOnClickListener(v -> {
            onMembershipChanged();
        });

        // Both radio buttons route to onGenderChanged, which unchecks the other one, so they act
        // as one group even when checked from code.
        binding.rbFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onGenderChanged(buttonView);
        });
        binding.rbMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onGenderChanged(buttonView);
        });

        binding.tvMembership.setOnClickListener(v -> {
            onDescriptionClick();
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the restore below while the button is still unselected, so the membership
        // fields start hidden and cleared.
        toggleMembershipViews();

        String vitusPlus = getString(R.string.all_plus);
        CharSequence text = Html.fromHtml(getString(R.string.fr_sign_up_3_membership));
        binding.tvMembership.setText(TextUtil.createSuperscript(text, vitusPlus));

        getKeyboardListener().hideKeyboard(binding.etBirthYear, false);

        // Get the signup information
        String information = getArguments().getString("signUp3Info", null);
        // Absent on the first visit; onDestroyView sets it for later visits.
        if (!TextUtils.isEmpty(information)) {
            try {
                JSONObject jsonObject = new JSONObject(information);

                boolean hasMembership = jsonObject.optBoolean("hasMembership");
                boolean consentForNewsletter = jsonObject.optBoolean("consentForNewsletter");

                // Membership fields are restored only when membership was on; otherwise the
                // clearing done above stands.
                if (hasMembership) {
                    binding.ibMembership.setSelected(hasMembership);
                    // This checks male by default, and the two lines below then apply the saved
                    // gender. For "female", rbMale is set false and rbFemale true; with no gender
                    // saved, both end unchecked.
                    toggleMembershipViews();

                    binding.cbKids.setChecked(jsonObject.optBoolean("responsibleForKids"));

                    String gender = jsonObject.optString("gender");
                    binding.rbMale.setChecked(TextUtils.equals(gender, "male"));
                    binding.rbFemale.setChecked(TextUtils.equals(gender, "female"));

                    String birthYear = jsonObject.optString("birthYear");
                    // The literal text "null" is treated like an empty year, so it never shows in
                    // the field.
                    if (!TextUtils.isEmpty(birthYear) && !TextUtils.equals(birthYear, "null"))
                        binding.etBirthYear.setText(birthYear);
                    else
                        binding.etBirthYear.setText("");
                }

                // Unchecked is already the starting state, so only true needs applying.
                if (consentForNewsletter)
                    binding.cbNewsLetter.setChecked(consentForNewsletter);

            } catch (JSONException ex) {
                Logger.e(Log.getStackTraceString(ex));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping pending terms requests keeps their listeners from touching the dialog or views
        // after the view is gone.
        Network
                .getInstance()
                .cancelRequests(TermsRequest.class.getName());

        DialogUtil.dismiss(true, helpDialog);

        // Saves the current entries under the key onViewCreated reads when the view is recreated.
        getArguments().putString("signUp3Info", getInformation().toString());
        super.onDestroyView();
    }

    @Override
    public boolean validate() {
        // Without membership there is nothing to check, and the step passes.
        if (binding.ibMembership.isSelected()) {
            if (!binding.rbMale.isChecked() && !binding.rbFemale.isChecked()) {
                showToast(R.string.error_toast_validation_gender);
                return false;
            }

            // Trimmed the same way as in getInformation, so the value checked here matches the
            // value sent.
            String birthYear = binding.etBirthYear.getText().toString().trim();
            if (!ValidationUtil.isValidBirthYear(birthYear)) {
                showToast(R.string.error_toast_validation_year);
                return false;
            }
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        // Example: membership on, male, year " 1980 " and the other boxes off give
        // {"hasMembership":true,"responsibleForKids":false,"consentForNewsletter":false,"gender":"male","birthYear":"1980"}.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("hasMembership", binding.ibMembership.isSelected());
            jsonObject.put("responsibleForKids", binding.cbKids.isChecked());
            jsonObject.put("consentForNewsletter", binding.cbNewsLetter.isChecked());

            // The gender key is left out when neither button is checked; if both were checked, the
            // later put would make it "female".
            if (binding.rbMale.isChecked())
                jsonObject.put("gender", "male");

            if (binding.rbFemale.isChecked())
                jsonObject.put("gender", "female");

            // birthYear is present only with membership, the same condition under which validate
            // checks it.
            if(binding.ibMembership.isSelected())
                jsonObject.put("birthYear", binding.etBirthYear.getText().toString().trim());

        } catch (JSONException ex) {
            Logger.e(Log.getStackTraceString(ex));
        }

        return jsonObject;
    }

    //region Click Listeners
    void onMembershipChanged() {
        binding.ibMembership.setSelected(!binding.ibMembership.isSelected());
        toggleMembershipViews();
    }

    public void toggleMembershipViews() {
        if (binding.ibMembership.isSelected()) {
            binding.llMembershipContainer.setVisibility(View.VISIBLE);
            // Turning membership on preselects male.
            binding.rbMale.setChecked(true);
        }
        else {
            binding.llMembershipContainer.setVisibility(View.GONE);
            // Turning it off clears the hidden fields, so getInformation then reports no gender
            // and kids as false.
            binding.etBirthYear.setText("");

            binding.cbKids.setChecked(false);
            binding.rbFemale.setChecked(false);
            binding.rbMale.setChecked(false);
        }
    }

    void onGenderChanged(CompoundButton button) {
        // Only a button becoming checked clears the other one; uncheck events are ignored, so the
        // two listeners cannot keep calling each other.
        if (button.getId() == R.id.rbMale && button.isChecked())
            binding.rbFemale.setChecked(false);
        else if (button.getId() == R.id.rbFemale && button.isChecked())
            binding.rbMale.setChecked(false);
    }

    void onDescriptionClick() {
        // Whichever listener answers the request hides the progress dialog.
        showProgressDialog();

        TermsRequest request = new TermsRequest(termsListener, errorListener);
        Network.getInstance().addRequest(request);
    }
    //endregion

    //region Listeners
    private Response.Listener<String> termsListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            hideProgressDialog();
            // The dialog keeps the HTML of the first response; later responses only show it again.
            if (helpDialog == null) {
                helpDialog = new HelpDialog(getContext());
                helpDialog.setTitle(R.string.dlg_help_sign_up_3_title);
                helpDialog.setHtml(response);
            }
            helpDialog.show();
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgressDialog();

            // Network builds the error to show from the Volley error, given the unhandled-error
            // text as its third argument.
            com.vellefen.eresept.model.Error serverError = Network
                    .getInstance()
                    .getError(getContext(), error, getString(R.string.error_toast_unhandled_error));

            showToast(serverError.getMessage());
        }
    };
    //endregion
}
