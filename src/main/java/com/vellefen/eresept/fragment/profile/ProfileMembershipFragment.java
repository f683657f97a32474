/*
 * Reuses the sign-up membership step to show the stored profile. It copies the first User's
 * membership flag and newsletter consent into the views. Only for members does it also fill the
 * birth year, the kids flag and a gender choice, and then it hides the keyboard.
 */
package com.vellefen.eresept.fragment.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.signup.SignUp3Fragment;
import com.vellefen.eresept.model.User;

import java.util.Objects;

public class ProfileMembershipFragment extends SignUp3Fragment {

    public static ProfileMembershipFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfileMembershipFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        ProfileMembershipFragment fragment = new ProfileMembershipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = getRealm().where(User.class).findFirst();

        binding.ibMembership.setSelected(user.isMembership());
        toggleMembershipViews();

        binding.cbNewsLetter.setChecked(user.isConsentForNewsletter());

        if (user.isMembership()) {
            binding.etBirthYear.setText(user.getBirthYear());
            binding.cbKids.setChecked(user.isResponsibleForKids());
            // Female is chosen when a gender exists and its code is empty or anything other than
            // "male" in any case, e.g. "FEMALE" or "". A null gender, or a code such as "Male",
            // selects male.
            if (user.getGender() != null && (TextUtils.isEmpty(user.getGender().getCode())
                    || !user.getGender().getCode().toLowerCase().equals("male"))) {
                binding.rbFemale.setChecked(true);
            } else {
                binding.rbMale.setChecked(true);
            }
        }

        getKeyboardListener().hideKeyboard(binding.etBirthYear, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_membership_title);
    }
}
