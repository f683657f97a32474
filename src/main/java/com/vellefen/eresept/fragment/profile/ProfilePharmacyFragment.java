/*
 * Reuses the sign-up pharmacy step as a profile screen, pre-selecting the stored pharmacies after
 * the inherited setup.
 */
package com.vellefen.eresept.fragment.profile;

import android.os.Bundle;
import android.view.View;

import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.signup.SignUp5Fragment;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.User;

import java.util.Objects;

public class ProfilePharmacyFragment extends SignUp5Fragment {

    public static ProfilePharmacyFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfilePharmacyFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        ProfilePharmacyFragment fragment = new ProfilePharmacyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_pharmacy_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = getRealm().where(User.class).findFirst();
        // Each pharmacy of the first User in Realm is passed by name, in list order, to the
        // inherited addSelectedPharmacy. An empty list adds nothing.
        for (int i = 0; i < user.getPharmacies().size(); i++) {
            Pharmacy pharmacy = user.getPharmacies().get(i);
            addSelectedPharmacy(pharmacy.getName());
        }
    }
}
