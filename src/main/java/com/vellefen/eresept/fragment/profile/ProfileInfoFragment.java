/*
 * Reuses the first sign-up step as a profile editor. After the inherited setup, it fills the name,
 * surname and phone fields from the first User in Realm. When that user has an address, it also
 * fills the address line, town and postal code.
 */
package com.vellefen.eresept.fragment.profile;

import android.os.Bundle;
import android.view.View;

import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.signup.SignUp1Fragment;
import com.vellefen.eresept.model.Address;
import com.vellefen.eresept.model.User;

import java.util.Objects;

public class ProfileInfoFragment extends SignUp1Fragment {

    public static ProfileInfoFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfileInfoFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        ProfileInfoFragment fragment = new ProfileInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = getRealm().where(User.class).findFirst();

        binding.etName.setText(user.getFirstName());
        binding.etSurname.setText(user.getLastName());
        binding.etPhone.setText(user.getMobileNumber());

        Address address = user.getAddress();
        if (address != null) {
            binding.etAddress.setText(address.getLine1());
            binding.etCity.setText(address.getTown());
            // The inherited watcher clears the town on every zip edit and starts a lookup at four
            // characters, so it is detached while the stored zip is written. Otherwise the town
            // set just above would be wiped, and a four-digit code would start a network lookup.
            binding.etZip.removeTextChangedListener(this);
            binding.etZip.setText(address.getPostalCode());
            binding.etZip.addTextChangedListener(this);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_info_title);
    }
}
