/*
 * Collects a new email address, typed twice, and the current password for an email change.
 * onCreateView inflates the binding that every other method reads, so validate and getInformation
 * only work once the view exists. A caller runs validate first; it shows a toast and returns false
 * at the first failed check. The caller then takes the JSON from getInformation, which holds the
 * trimmed new email under "email" and the password under "password".
 */
package com.vellefen.eresept.fragment.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentProfileEmailBinding;
import com.vellefen.eresept.fragment.InformationListener;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEmailFragment extends BaseFragment implements InformationListener {

    /**
     * Set in onCreateView; null until then.
     */
    FragmentProfileEmailBinding binding;

    public static ProfileEmailFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfileEmailFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        ProfileEmailFragment fragment = new ProfileEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_email_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileEmailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getKeyboardListener().showKeyboard(binding.etNewEmail, true);
    }

    @Override
    public boolean validate() {

        String strNewEmail = binding.etNewEmail.getText().toString().trim();
        String strConfirmEmail = binding.etConfirmEmail.getText().toString().trim();

        // Both fields must pass the email format check before they are compared, so a malformed
        // entry gets the format message rather than the mismatch one.
        if (!ValidationUtil.isValidEmail(strNewEmail) || !ValidationUtil.isValidEmail(strConfirmEmail)) {
            showToast(R.string.error_toast_validation_email);
            return false;
        }

        if (!strNewEmail.equals(strConfirmEmail)) {
            showToast(R.string.error_toast_validation_emails_doesnt_match);
            return false;
        }

        String strPassword = binding.etPassword.getText().toString();

        if (!ValidationUtil.isValidPassword(strPassword)) {
            showToast(R.string.error_toast_validation_password_too_short);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {

        JSONObject obj = new JSONObject();

        // The keys are literals and the values are strings, so put is not expected to throw here.
        // The catch only logs, and the object is returned either way.
        try {
            obj.put("email",binding.etNewEmail.getText().toString().trim());
            obj.put("password",binding.etPassword.getText().toString().trim());
        } catch (JSONException e) {
            Logger.e(Log.getStackTraceString(e));
        }

        return obj;
    }
}
