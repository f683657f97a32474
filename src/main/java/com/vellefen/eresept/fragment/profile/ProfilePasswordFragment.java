/*
 * Collects the current password and a new one typed twice for a password change. The binding
 * inflated in onCreateView is read by every later method, so validate and getInformation need the
 * view to exist. validate stops at the first failed check with a toast. getInformation then
 * returns JSON with "oldPassword" and "newPassword"; the confirmation field is used only for the
 * check.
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
import com.vellefen.eresept.databinding.FragmentProfilePasswordBinding;
import com.vellefen.eresept.fragment.InformationListener;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePasswordFragment  extends BaseFragment implements InformationListener {


    /**
     * Set in onCreateView; null until then.
     */
    FragmentProfilePasswordBinding binding;
    public static ProfilePasswordFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfilePasswordFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        ProfilePasswordFragment fragment = new ProfilePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_password_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfilePasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getKeyboardListener().showKeyboard(binding.etCurrentPassword, true);
    }

    @Override
    public boolean validate() {

        String strCurrentPassword = binding.etCurrentPassword.getText().toString();
        String strNewPassword = binding.etNewPassword.getText().toString();
        String strConfirmPassword = binding.etConfirmPassword.getText().toString();


        // Every field, the current password included, must pass the same password rule before the
        // match is checked. So a short confirmation shows the length message even when it also
        // differs from the new password.
        if (!ValidationUtil.isValidPassword(strCurrentPassword) || !ValidationUtil.isValidPassword(strNewPassword) || !ValidationUtil.isValidPassword(strConfirmPassword)) {
            showToast(R.string.error_toast_validation_password_too_short);
            return false;
        }

        // Checked on the text as typed, which is what getInformation sends.
        if (!strNewPassword.equals(strConfirmPassword)) {
            showToast(R.string.error_toast_validation_passwords_doesnt_match);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject obj = new JSONObject();
        try {
            // Both passwords go as typed, as the login sends them.
            obj.put("oldPassword",binding.etCurrentPassword.getText().toString());
            obj.put("newPassword",binding.etNewPassword.getText().toString());
        } catch (JSONException e) {
            // Only logs; the object is returned even if a key was not added.
            Logger.e(Log.getStackTraceString(e));
        }

        return obj;
    }
}
