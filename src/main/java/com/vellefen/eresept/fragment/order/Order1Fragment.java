/*
 * Handles the first order step, which collects name, surname, phone and person ID. The fields are
 * prefilled from the stored LastOrder record, or from the stored User when no LastOrder exists.
 * validate checks the trimmed fields one by one and stops at the first failure, and getInformation
 * returns the same trimmed values as JSON. A help dialog is built on the first tap of the question
 * button and dismissed when the view is torn down.
 */
package com.vellefen.eresept.fragment.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseOrderFragment;
import com.vellefen.eresept.databinding.FragmentOrder1Binding;
import com.vellefen.eresept.dialog.HelpDialog;
import com.vellefen.eresept.model.LastOrder;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.util.DialogUtil;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Order1Fragment extends BaseOrderFragment {
    /**
     * Assigned in onCreateView, and every other method reads the form through it. Those methods
     * therefore need the view to have been created first.
     */
    FragmentOrder1Binding binding;

    private HelpDialog helpDialog;

    /**
     * Delegates with an empty Bundle, so the fragment always has non-null arguments.
     */
    public static Order1Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static Order1Fragment newInstance(Bundle args) {
        // Rejects a null Bundle at once, so getArguments is never null later on.
        Objects.requireNonNull(args, "Bundle can not be null");

        Order1Fragment fragment = new Order1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrder1Binding.inflate(inflater, container, false);

        binding.ibQuestion.setOnClickListener(view -> onQuestionClick());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The last order takes priority over the user profile. The User fallback fills only name,
        // surname and phone, so the person ID field stays empty in that case.
        LastOrder lastOrder = getRealm().where(LastOrder.class).findFirst();

        if (lastOrder != null) {
            binding.etName.setText(lastOrder.getFirstName());
            binding.etSurname.setText(lastOrder.getLastName());
            binding.etPhone.setText(lastOrder.getMobileNumber());
            binding.etPersonId.setText(lastOrder.getPersonId());
        } else {
            User user = getRealm().where(User.class).findFirst();

            if (user != null) {
                binding.etName.setText(user.getFirstName());
                binding.etSurname.setText(user.getLastName());
                binding.etPhone.setText(user.getMobileNumber());
            }
        }


        // After 500 ms, the keyboard goes to the first empty field among name and person ID;
        // surname and phone are not checked. For example, with a User prefill the name is present
        // but the person ID is empty, so the person ID field gets focus. When both fields are
        // filled, the keyboard is hidden.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding.etName.getText().toString().isEmpty()) {
                    getKeyboardListener().showKeyboard(binding.etName, true);
                } else if (binding.etPersonId.getText().toString().isEmpty()) {
                    getKeyboardListener().showKeyboard(binding.etPersonId, true);
                } else {
                    getKeyboardListener().hideKeyboard(getKeyboardListener().getFocusedView(), true);
                }
            }
        }, 500L);
    }

    /**
     * Position of this page in the order flow.
     */
    @Override
    public int getStep() {
        return 1;
    }

    @Override
    public boolean validate() {
        // Checks run in order: name, surname, phone, person ID. Only the first failing field shows
        // a toast and returns false, so the user sees one message at a time.
        if (!ValidationUtil.isValidName(binding.etName.getText().toString().trim())) {
            showToast(R.string.error_toast_validation_name);
            return false;
        }

        if (!ValidationUtil.isValidSurname(binding.etSurname.getText().toString().trim())) {
            showToast(R.string.error_toast_validation_surname);
            return false;
        }

        if (!ValidationUtil.isValidPhone(binding.etPhone.getText().toString().trim())) {
            showToast(R.string.error_toast_validation_phone);
            return false;
        }

        if (!ValidationUtil.isValidPersonId(binding.etPersonId.getText().toString().trim())) {
            showToast(R.string.error_toast_validation_person_id);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        // Keys are name, surname, phone and personId. If a put throws, the error is logged and the
        // object built so far is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", binding.etName.getText().toString().trim());
            jsonObject.put("surname", binding.etSurname.getText().toString().trim());
            jsonObject.put("phone", binding.etPhone.getText().toString().trim());
            jsonObject.put("personId", binding.etPersonId.getText().toString().trim());
        }catch (JSONException e){
            Logger.e(Log.getStackTraceString(e));
        }
        return jsonObject;
    }

    void onQuestionClick() {
        // The dialog is built and filled only once, then reused on every later tap.
        if(helpDialog == null){
            helpDialog = new HelpDialog(getContext());
            helpDialog.setTitle(R.string.dlg_title_help);
            helpDialog.setInfo(R.string.dlg_help_order_1_info);
        }

        helpDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the help dialog before the view goes away; the field is still null if help was
        // never opened.
        DialogUtil.dismiss(true, helpDialog);
        super.onDestroyView();
    }
}
