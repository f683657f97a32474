/*
 * First sign-up step, collecting name, surname, phone, street address, postal code and town. The
 * fragment watches the zip field itself: every edit clears the town, and once the zip is four
 * characters long it sends a postal-code request. A successful response fills the town, and a
 * failure clears both fields. validate checks the six trimmed fields in screen order and stops at
 * the first failure with a toast; getInformation returns the same trimmed values as JSON. Profile
 * screens subclass it and reuse the public binding.
 */
package com.vellefen.eresept.fragment.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.api.request.PostalCodeRequest;
import com.vellefen.eresept.base.fragment.BaseSignUpFragment;
import com.vellefen.eresept.databinding.FragmentSignUp1Binding;
import com.vellefen.eresept.model.PostalCode;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp1Fragment extends BaseSignUpFragment implements Response.Listener<PostalCode>, Response.ErrorListener, TextWatcher {

    /**
     * Public so subclasses in other packages can fill its fields; set in onCreateView and used by
     * every callback.
     */
    public FragmentSignUp1Binding binding;

    public static SignUp1Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static SignUp1Fragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        SignUp1Fragment fragment = new SignUp1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUp1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getKeyboardListener().showKeyboard(binding.etName, true);
        // Registered in code rather than in the layout, so a subclass can detach it while it sets
        // text itself.
        binding.etZip.addTextChangedListener(this);
    }

    @Override
    public void onDestroyView() {

        // Postal-code requests are cancelled before the view is torn down, since onResponse and
        // onErrorResponse write into the binding's views.
        Network.getInstance().cancelRequests(PostalCodeRequest.class.getName());

        super.onDestroyView();
    }
    private void checkZipCode(String text) {
        // Cancels requests filed under PostalCodeRequest's class name before queueing a new lookup
        // for the given text. This fragment is passed as both the success and the error listener.
        Network.getInstance().cancelRequests(PostalCodeRequest.class.getName());

        PostalCodeRequest checkRequest = new PostalCodeRequest(text, this, this);
        Network.getInstance().addRequest(checkRequest);
    }

    @Override
    public boolean validate() {
        String strName = binding.etName.getText().toString().trim();
        String strSurname = binding.etSurname.getText().toString().trim();
        String strPhone = binding.etPhone.getText().toString().trim();
        String strAddress = binding.etAddress.getText().toString().trim();
        String strZip = binding.etZip.getText().toString().trim();
        String strCity = binding.etCity.getText().toString().trim();

        // Checks run in screen order, and only the first failing field is reported.
        if (!ValidationUtil.isValidName(strName)) {
            showToast(R.string.error_toast_validation_name);
            return false;
        }

        if (!ValidationUtil.isValidSurname(strSurname)) {
            showToast(R.string.error_toast_validation_surname);
            return false;
        }

        if (!ValidationUtil.isValidPhone(strPhone)) {
            showToast(R.string.error_toast_validation_phone);
            return false;
        }

        if (!ValidationUtil.isValidAddress(strAddress)) {
            showToast(R.string.error_toast_validation_address);
            return false;
        }

        if (!ValidationUtil.isValidZipCode(strZip)) {
            showToast(R.string.error_toast_validation_zip);
            return false;
        }

        if (!ValidationUtil.isValidCity(strCity)) {
            showToast(R.string.error_toast_validation_city);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("firstName", binding.etName.getText().toString().trim());
            obj.put("lastName", binding.etSurname.getText().toString().trim());
            obj.put("mobileNumber", binding.etPhone.getText().toString().trim());
            obj.put("address", binding.etAddress.getText().toString().trim());
            obj.put("postalCode", binding.etZip.getText().toString().trim());
            obj.put("town",binding.etCity.getText().toString().trim());
        } catch (JSONException e) {
            Logger.e(Log.getStackTraceString(e));
        }

        return obj;
    }

    @Override
    public void onResponse(PostalCode response) {

        // An unknown code clears both fields. Clearing the zip re-enters afterTextChanged, which
        // clears the town again and, at length 0, starts no lookup.
        if (response.isCorrect()) {
            binding.etCity.setText(response.getTown());
        } else {
            showToast(R.string.error_toast_validation_city);
            binding.etCity.setText("");
            binding.etZip.setText("");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing the zip first triggers the watcher, which already empties the town before the
        // next line does.
        binding.etZip.setText("");
        binding.etCity.setText("");
        handleError(error, getString(R.string.error_toast_zip_code));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Fires for user typing and for the fragment's own setText calls. For example, typing "0150"
     * clears the town on each of the four keystrokes and sends one lookup after the fourth; a
     * fifth digit clears the town and sends nothing. The length counts raw, untrimmed characters.
     */
    @Override
    public void afterTextChanged(Editable s) {
        binding.etCity.setText("");
        if (binding.etZip.getText().length() == 4) {

            checkZipCode(binding.etZip.getText().toString());
        }
    }

    @Override
    public int getStep() {
        return 1;
    }
}
