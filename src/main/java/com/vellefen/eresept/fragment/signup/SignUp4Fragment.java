/*
 * Fourth sign-up step: the user picks one or more of four club categories (active, family,
 * medicine, wellness), each shown as a checkbox, a logo, a picture and a short description.
 * Tapping a logo or a picture toggles its checkbox. Tapping a description opens a shared category
 * dialog, and its check changes come back through onCheckedChanged because the fragment is passed
 * to the dialog as its listener. The selection is stored in the fragment arguments under
 * "signUp4Info" as a memberClubs array: onDestroyView writes it and onViewCreated reads it back.
 * validate requires at least one category before the step can pass.
 */
package com.vellefen.eresept.fragment.signup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseSignUpFragment;
import com.vellefen.eresept.custom.CustomTypefaceSpan;
import com.vellefen.eresept.databinding.FragmentSignUp4Binding;
import com.vellefen.eresept.dialog.CategoryDialog;
import com.vellefen.eresept.util.DialogUtil;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp4Fragment extends BaseSignUpFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created on the first description tap and reused for all four categories; dismissed in
     * onDestroyView.
     */
    private CategoryDialog categoryDialog;

    public FragmentSignUp4Binding binding;

    public static SignUp4Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static SignUp4Fragment newInstance(Bundle bundle) {
        // Arguments are required because the saved selection is read from them and written to
        // them.
        Objects.requireNonNull(bundle, "Bundle can not be null");

        SignUp4Fragment fragment = new SignUp4Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStep() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUp4Binding.inflate(inflater, container, false);

        // The logo and the picture of a category both go to onImageClicked, which maps either view
        // id to the same checkbox.
        binding.ivLogoActive.setOnClickListener(v -> onImageClicked(v));
        binding.ivLogoMedicine.setOnClickListener(v -> onImageClicked(v));
        binding.ivLogoWellness.setOnClickListener(v -> onImageClicked(v));
        binding.ivLogoFamily.setOnClickListener(v -> onImageClicked(v));

        binding.ivFamily.setOnClickListener(v -> onImageClicked(v));
        binding.ivActive.setOnClickListener(v -> onImageClicked(v));
        binding.ivMedicine.setOnClickListener(v -> onImageClicked(v));
        binding.ivWellness.setOnClickListener(v -> onImageClicked(v));

        // Each description opens the category dialog filled in for that category.
        binding.tvActiveDesc.setOnClickListener(v -> onDescriptionClicked(v));
        binding.tvMedicineDesc.setOnClickListener(v -> onDescriptionClicked(v));
        binding.tvWellnessDesc.setOnClickListener(v -> onDescriptionClicked(v));
        binding.tvFamilyDesc.setOnClickListener(v -> onDescriptionClicked(v));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Highlights the span phrase in each description before the heights below are measured.
        createSpan(binding.tvActiveDesc);
        createSpan(binding.tvMedicineDesc);
        createSpan(binding.tvWellnessDesc);
        createSpan(binding.tvFamilyDesc);

        getKeyboardListener().hideKeyboard(null, true);

        // Force all views to have the same height.
        binding.tvActiveDesc.post(new Runnable() {
            @Override
            public void run() {
                // Example: heights of 120, 150, 90 and 130 px give a maxHeight of 150, which is
                // then applied to all four.
                int maxHeight = Math.max(binding.tvActiveDesc.getHeight(), binding.tvMedicineDesc.getHeight());
                maxHeight = Math.max(maxHeight, binding.tvWellnessDesc.getHeight());
                maxHeight = Math.max(maxHeight, binding.tvFamilyDesc.getHeight());

                // Each view asks for a new layout, so the new height takes effect at once.
                binding.tvActiveDesc.getLayoutParams().height = maxHeight;
                binding.tvMedicineDesc.getLayoutParams().height = maxHeight;
                binding.tvWellnessDesc.getLayoutParams().height = maxHeight;
                binding.tvFamilyDesc.getLayoutParams().height = maxHeight;
                binding.tvActiveDesc.requestLayout();
                binding.tvMedicineDesc.requestLayout();
                binding.tvWellnessDesc.requestLayout();
                binding.tvFamilyDesc.requestLayout();
            }
        });

        // Get the signup information
        String information = getArguments().getString("signUp4Info", null);
        if (!TextUtils.isEmpty(information)) {
            try {
                JSONObject jsonObject = new JSONObject(information);
                // optJSONArray yields null when the key is missing or not an array, and the loop
                // is then skipped.
                JSONArray jsonArray = jsonObject.optJSONArray("memberClubs");

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject categoryObj = jsonArray.optJSONObject(i);
                        if (categoryObj != null) {
                            // Known codes check their box, unknown codes are ignored, and a
                            // repeated code just checks the same box again. This loop only ever
                            // checks boxes and never unchecks one.
                            if (TextUtils.equals(categoryObj.optString("code"), "active")) {
                                binding.cbActive.setChecked(true);
                            } else if (TextUtils.equals(categoryObj.optString("code"), "family")) {
                                binding.cbFamily.setChecked(true);
                            } else if (TextUtils.equals(categoryObj.optString("code"), "medicine")) {
                                binding.cbMedicine.setChecked(true);
                            } else if (TextUtils.equals(categoryObj.optString("code"), "wellness")) {
                                binding.cbWellness.setChecked(true);
                            }
                        }
                    }
                }

            } catch (JSONException ex) {
                Logger.e(Log.getStackTraceString(ex));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not stay open after the view is gone.
        DialogUtil.dismiss(true, categoryDialog);

        // Saves the selection for onViewCreated to restore when the view is recreated.
        getArguments().putString("signUp4Info", getInformation().toString());
        super.onDestroyView();
    }

    private void createSpan(TextView textView) {
        // Example: if a description read "Cheaper prices. Read more" and the span string were
        // "Read more", start would be 16 and end 25.
        String span = getString(R.string.fr_sign_up_4_desc_span);

        String text = textView.getText().toString();

        // The description must contain the span string; otherwise indexOf returns -1, and setSpan
        // does not accept a negative start.
        int start = text.indexOf(span);
        int end = start + span.length();

        // The font is loaded from assets on every call, so once for each description.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lloyds-Sans-Bold.otf");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_dark));
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(font);

        // Both spans cover the same range, so the phrase gets the green_dark color and the asset
        // font while the rest of the text keeps the view's own style.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(typefaceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    @Override
    public boolean validate() {
        // Passing needs at least one of the four boxes to be checked.
        if (!binding.cbActive.isChecked() && !binding.cbFamily.isChecked() &&
                !binding.cbWellness.isChecked() && !binding.cbMedicine.isChecked()) {
            showToast(R.string.error_toast_validation_category);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject jsonObject = new JSONObject();

        try {
            // Entries follow a fixed order: active, family, medicine, wellness. Example: active
            // and wellness checked give {"memberClubs":[{"code":"active"},{"code":"wellness"}]};
            // with none checked the array is empty.
            JSONArray jsonArray = new JSONArray();

            if (binding.cbActive.isChecked()) {
                JSONObject categoryObj = new JSONObject();
                categoryObj.put("code", "active");
                jsonArray.put(categoryObj);
            }

            if (binding.cbFamily.isChecked()) {
                JSONObject categoryObj = new JSONObject();
                categoryObj.put("code", "family");
                jsonArray.put(categoryObj);
            }

            if (binding.cbMedicine.isChecked()) {
                JSONObject categoryObj = new JSONObject();
                categoryObj.put("code", "medicine");
                jsonArray.put(categoryObj);
            }

            if (binding.cbWellness.isChecked()) {
                JSONObject categoryObj = new JSONObject();
                categoryObj.put("code", "wellness");
                jsonArray.put(categoryObj);
            }

            jsonObject.put("memberClubs", jsonArray);

        } catch (JSONException ex) {
            Logger.e(Log.getStackTraceString(ex));
        }

        return jsonObject;
    }

    //region Click Listeners
    void onImageClicked(View view) {
        // The logo id and the picture id of a category flip the same checkbox; ids of other views
        // match no branch and change nothing.
        int id = view.getId();

        if (id == R.id.ivLogoActive || id == R.id.ivActive) {
            binding.cbActive.setChecked(!binding.cbActive.isChecked());

        } else if (id == R.id.ivLogoFamily || id == R.id.ivFamily) {
            binding.cbFamily.setChecked(!binding.cbFamily.isChecked());

        } else if (id == R.id.ivLogoWellness || id == R.id.ivWellness) {
            binding.cbWellness.setChecked(!binding.cbWellness.isChecked());

        } else if (id == R.id.ivLogoMedicine || id == R.id.ivMedicine) {
            binding.cbMedicine.setChecked(!binding.cbMedicine.isChecked());
        }
    }

    void onDescriptionClicked(View view) {
        // One dialog instance serves all categories; each tap overwrites its contents below.
        if (categoryDialog == null) {
            categoryDialog = new CategoryDialog(getContext(), this);
        }

        // Each case gives the dialog the checkbox id and its current state, plus the large image,
        // logo and full text for that category. An id other than the four descriptions leaves the
        // dialog with whatever contents it already had.
        switch (view.getId()) {
            case R.id.tvActiveDesc:
                categoryDialog.setChecked(binding.cbActive.getId(), binding.cbActive.isChecked());
                categoryDialog.setImage(R.drawable.img_active_large);
                categoryDialog.setLogo(R.drawable.ic_logo_active);
                categoryDialog.setCategoryInfo(R.string.fr_sign_up_4_active_desc_full);
                break;
            case R.id.tvFamilyDesc:
                categoryDialog.setChecked(binding.cbFamily.getId(), binding.cbFamily.isChecked());
                categoryDialog.setImage(R.drawable.img_family_large);
                categoryDialog.setLogo(R.drawable.ic_logo_family);
                categoryDialog.setCategoryInfo(R.string.fr_sign_up_4_family_desc_full);
                break;
            case R.id.tvMedicineDesc:
                categoryDialog.setChecked(binding.cbMedicine.getId(), binding.cbMedicine.isChecked());
                categoryDialog.setImage(R.drawable.img_medicine_large);
                categoryDialog.setLogo(R.drawable.ic_logo_medicine);
                categoryDialog.setCategoryInfo(R.string.fr_sign_up_4_medicine_desc_full);
                break;
            case R.id.tvWellnessDesc:
                categoryDialog.setChecked(binding.cbWellness.getId(), binding.cbWellness.isChecked());
                categoryDialog.setImage(R.drawable.img_wellness_large);
                categoryDialog.setLogo(R.drawable.ic_logo_wellness);
                categoryDialog.setCategoryInfo(R.string.fr_sign_up_4_wellness_desc_full);
                break;
        }

        categoryDialog.show();
    }
    //endregion

    //region Listeners
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag must hold a checkbox id as decimal text, to be compared with the same
        // checkbox ids that onDescriptionClicked passes to the dialog; a non-numeric tag makes
        // parseInt throw NumberFormatException.
        int id = Integer.parseInt(buttonView.getTag().toString());

        // The dialog's checked state is copied onto the matching checkbox; an id that matches none
        // of the four changes nothing.
        if (id == binding.cbActive.getId()) {
            binding.cbActive.setChecked(isChecked);

        } else if (id == binding.cbFamily.getId()) {
            binding.cbFamily.setChecked(isChecked);

        } else if (id == binding.cbMedicine.getId()) {
            binding.cbMedicine.setChecked(isChecked);

        } else if (id == binding.cbWellness.getId()) {
            binding.cbWellness.setChecked(isChecked);
        }
    }
    //endregion
}
