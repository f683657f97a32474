/*
 * Hosts PharmacyFragment for the pharmacy whose id arrives in the launch intent's "pharmacyId"
 * extra, with a back button that behaves like the system Back.
 */
package com.vellefen.eresept;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellefen.eresept.base.activity.BaseBackActivity;
import com.vellefen.eresept.databinding.ActivityPharmacyBinding;
import com.vellefen.eresept.databinding.ToolbarBackBinding;
import com.vellefen.eresept.fragment.PharmacyFragment;

public class PharmacyActivity extends BaseBackActivity {

    ActivityPharmacyBinding binding;
    ToolbarBackBinding toolbarBackBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = ActivityPharmacyBinding.inflate(getLayoutInflater());
        toolbarBackBinding = ToolbarBackBinding.bind(binding.getRoot().findViewById(R.id.toolbar_back));
        toolbarBackBinding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    public String getPharmacyId() {
        // The launching intent must carry extras. Without them getExtras() returns null and this
        // call throws.
        return getIntent().getExtras().getString("pharmacyId");
    }

    @Override
    public Fragment getInitialFragment() {
        // The intent's pharmacy id is passed on to the fragment unchanged through its arguments
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("pharmacyId", getPharmacyId());
        return PharmacyFragment.newInstance(bundle);
    }
}
