/*
 * Second sign-up step, taking the email used as the account id and a password typed twice.
 * validate checks the trimmed email format, then that the two passwords are identical, then the
 * password rule, stopping at the first failure with a toast. getInformation sends the trimmed
 * email as "uid" together with the password.
 */
package com.vellefen.eresept.fragment.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseSignUpFragment;
import com.vellefen.eresept.databinding.FragmentSignUp2Binding;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp2Fragment extends BaseSignUpFragment {

    /**
     * Set in onCreateView; null before it.
     */
    public FragmentSignUp2Binding binding;

    public static SignUp2Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static SignUp2Fragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        SignUp2Fragment fragment = new SignUp2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUp2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getKeyboardListener().showKeyboard(binding.etEmail, true);
    }

    @Override
    public boolean validate() {

        String strEmail = binding.etEmail.getText().toString().trim();
        if (!ValidationUtil.isValidEmail(strEmail)) {
            showToast(R.string.error_toast_validation_email);
            return false;
        }

        String strPassword = binding.etPassword.getText().toString();
        String strPasswordRepeat = binding.etPasswordRepeat.getText().toString();

        // Equality is tested before length, so "abc" against "abd" reports the mismatch rather
        // than the short password. Passwords are compared untrimmed, so a trailing space makes
        // them differ.
        if (!TextUtils.equals(strPassword, strPasswordRepeat)) {
            showToast(R.string.error_toast_validation_passwords_doesnt_match);
            return false;
        }

        if (!ValidationUtil.isValidPassword(strPassword) || !ValidationUtil.isValidPassword(strPasswordRepeat)) {
            showToast(R.string.error_toast_validation_password_too_short);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject obj = new JSONObject();
        try {
            // The email is sent under "uid", trimmed just as validate checked it.
            obj.put("uid", binding.etEmail.getText().toString().trim());
            // The password goes as typed, as the login sends it.
            obj.put("password", binding.etPassword.getText().toString());
        } catch (JSONException e) {
            Logger.e(Log.getStackTraceString(e));
        }

        return obj;
    }

    @Override
    public int getStep() {
        return 2;
    }
}
