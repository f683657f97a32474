/*
 * Handles the third order step, choosing a pharmacy through a nested PharmaciesFragment at
 * R.id.frPharmacies. The choice is kept in the arguments under "pharmacy": onDestroyView saves the
 * first selected entry, and onViewCreated pushes it back with overrideSelected. validate requires
 * at least one selection, and getInformation sends the first one. The nested fragment is removed
 * through the fragment listener when the view is destroyed.
 */
package com.vellefen.eresept.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseOrderFragment;
import com.vellefen.eresept.databinding.FragmentOrder3Binding;
import com.vellefen.eresept.dialog.HelpDialog;
import com.vellefen.eresept.fragment.PharmaciesFragment;
import com.vellefen.eresept.util.DialogUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Order3Fragment extends BaseOrderFragment {
    FragmentOrder3Binding binding;

    private HelpDialog helpDialog;

    public static Order3Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static Order3Fragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        Order3Fragment fragment = new Order3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrder3Binding.inflate(inflater, container, false);

        binding.ibQuestion.setOnClickListener(view -> onQuestionClick());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getKeyboardListener().hideKeyboard(getKeyboardListener().getFocusedView(), true);

        // A selection saved by an earlier onDestroyView, if any. Nothing is restored when it is
        // missing or empty.
        String selectedPharmacy = getArguments().getString("pharmacy", null);

        if(!TextUtils.isEmpty(selectedPharmacy)){
            // The cast expects the nested PharmaciesFragment to exist already at
            // R.id.frPharmacies.
            PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
            fragment.overrideSelected(selectedPharmacy);
        }
    }

    @Override
    public int getStep() {
        return 3;
    }

    @Override
    public void onDestroyView() {
        PharmaciesFragment pharmaciesFragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
        // The selection is read before removeNestedFragments runs below, while the nested fragment
        // can still be found.
        ArrayList<String> selectedPharmacies = pharmaciesFragment.getSelectedPharmacies();

        // Only the first selection is saved. With no selection, any earlier saved value stays in
        // the arguments.
        if(selectedPharmacies.size() > 0){
            getArguments().putString("pharmacy", selectedPharmacies.get(0));
        }

        DialogUtil.dismiss(true, helpDialog);

        // Must come after the selection is saved above.
        getFragmentListener().removeNestedFragments(this, R.id.frPharmacies);
        super.onDestroyView();
    }

    @Override
    public boolean validate() {
        PharmaciesFragment pharmaciesFragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
        ArrayList<String> selectedPharmacies = pharmaciesFragment.getSelectedPharmacies();
        // An empty selection fails the step with a toast.
        if(selectedPharmacies.size() == 0){
            showToast(R.string.error_toast_validation_pharmacy);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject jsonObject = new JSONObject();

        PharmaciesFragment pharmaciesFragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
        ArrayList<String> selectedPharmacies = pharmaciesFragment.getSelectedPharmacies();
        try {
            // Only the first selected pharmacy is sent. get(0) needs a non-empty list, which
            // validate checks.
            jsonObject.put("pharmacy", selectedPharmacies.get(0));
        }catch (JSONException e){
            Logger.e(Log.getStackTraceString(e));
        }

        return jsonObject;
    }

    void onQuestionClick() {
        // The dialog is built and filled once, then reused on later taps.
        if(helpDialog == null){
            helpDialog = new HelpDialog(getContext());
            helpDialog.setTitle(R.string.dlg_title_help);
            helpDialog.setInfo(R.string.dlg_help_order_3_info);
        }

        helpDialog.show();
    }
}
