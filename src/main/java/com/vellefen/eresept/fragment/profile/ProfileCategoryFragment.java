/*
 * Reuses the sign-up category step as a profile screen: after the inherited view setup, it reads
 * the first stored User from Realm and ticks the checkbox for each of that user's member club
 * codes. Apart from that, it only supplies its own title.
 */
package com.vellefen.eresept.fragment.profile;

import android.os.Bundle;
import android.view.View;

import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.signup.SignUp4Fragment;
import com.vellefen.eresept.model.MemberClub;
import com.vellefen.eresept.model.User;

import java.util.Objects;

public class ProfileCategoryFragment extends SignUp4Fragment {

    public static ProfileCategoryFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfileCategoryFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        ProfileCategoryFragment fragment = new ProfileCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_category_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = getRealm().where(User.class).findFirst();
        for (int i = 0; i < user.getMemberClubs().size(); i++) {
            MemberClub category = user.getMemberClubs().get(i);
            // Codes are matched exactly and case-sensitively. A user with clubs "family" and
            // "active" gets those two boxes ticked, and any other code is ignored, leaving the
            // boxes as the parent set them.
            switch (category.getCode()) {
                case "active":
                    binding.cbActive.setChecked(true);
                    break;
                case "medicine":
                    binding.cbMedicine.setChecked(true);
                    break;
                case "family":
                    binding.cbFamily.setChecked(true);
                    break;
                case "wellness":
                    binding.cbWellness.setChecked(true);
                    break;
            }
        }

    }



}
