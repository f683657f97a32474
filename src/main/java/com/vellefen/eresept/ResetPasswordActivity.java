/*
 * Shows the password-reset fragment under a toolbar whose back button acts as the system back
 * button; the base class hosts the fragment returned by getInitialFragment.
 */
package com.vellefen.eresept;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellefen.eresept.base.activity.BaseBackActivity;
import com.vellefen.eresept.databinding.ActivityResetPasswordBinding;
import com.vellefen.eresept.databinding.ToolbarBackBinding;
import com.vellefen.eresept.fragment.ResetPasswordFragment;

public class ResetPasswordActivity extends BaseBackActivity {

    ActivityResetPasswordBinding binding;
    ToolbarBackBinding toolbarBackBinding;

    @Override
    public Fragment getInitialFragment() {
        return ResetPasswordFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        toolbarBackBinding = ToolbarBackBinding.bind(binding.getRoot().findViewById(R.id.toolbar_back));
        toolbarBackBinding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The content view is set before the base class's onCreate runs, so that method finds the
        // layout in place.
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }
}
