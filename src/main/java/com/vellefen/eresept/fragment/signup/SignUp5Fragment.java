/*
 * Fifth sign-up step: hosts a PharmaciesFragment child at R.id.frPharmacies and reads the user's
 * chosen pharmacies from it. When its view is created it asks for fine and coarse location with
 * request code 1212 and passes the result on to that child. getInformation turns the child's
 * selection into a favouritePharmacies array. The step has no checks of its own, so validate
 * always passes.
 */
package com.vellefen.eresept.fragment.signup;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseSignUpFragment;
import com.vellefen.eresept.fragment.PharmaciesFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp5Fragment extends BaseSignUpFragment {

    public static SignUp5Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static SignUp5Fragment newInstance(Bundle bundle) {
        Objects.requireNonNull(bundle, "Bundle can not be null");

        SignUp5Fragment fragment = new SignUp5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStep() {
        return 5;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward the pharmacies fragment's permission request result
        if (requestCode == 1212) {
            PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_5, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getKeyboardListener().showKeyboard(null, true);
        // The request is made on every view creation, and the answer arrives in
        // onRequestPermissionsResult above.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1212);
    }

    @Override
    public void onDestroyView() {
        getFragmentListener().removeNestedFragments(this, R.id.frPharmacies);
        super.onDestroyView();
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject jsonObject = new JSONObject();

        try {
            PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
            // Names are written in list order. Example: selected names A and B give
            // {"favouritePharmacies":[{"name":"A"},{"name":"B"}]}; with none selected the array is
            // empty.
            ArrayList<String> pharmacies = fragment.getSelectedPharmacies();

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < pharmacies.size(); i++) {
                JSONObject pharmacy = new JSONObject();
                pharmacy.put("name", pharmacies.get(i));
                jsonArray.put(pharmacy);
            }

            jsonObject.put("favouritePharmacies", jsonArray);

        } catch (JSONException ex) {
            Logger.e(Log.getStackTraceString(ex));
        }

        return jsonObject;
    }

    //region Helpers
    public void addSelectedPharmacy(String pharmacy) {
        // Delegates to the child, so it works only while the child is attached at frPharmacies.
        PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager().findFragmentById(R.id.frPharmacies);
        fragment.addSelected(pharmacy);
    }
    //endregion
}
