/*
 * Shows a VoucherFragment under a toolbar with a back button. The voucher code passed in the
 * launching intent is forwarded into the fragment's arguments.
 */
package com.vellefen.eresept;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellefen.eresept.base.activity.BaseBackActivity;
import com.vellefen.eresept.databinding.ActivityVoucherBinding;
import com.vellefen.eresept.databinding.ToolbarBackBinding;
import com.vellefen.eresept.fragment.VoucherFragment;

public class VoucherActivity extends BaseBackActivity {

    ActivityVoucherBinding binding;
    ToolbarBackBinding toolbarBackBinding;

    @Override
    public Fragment getInitialFragment() {
        Bundle args = new Bundle();
        // The starting intent must carry extras, because getExtras() is used directly.
        args.putString("voucherCode", getIntent().getExtras().getString("voucherCode"));
        return VoucherFragment.newInstance(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and back button are set up before super.onCreate runs.
        binding = ActivityVoucherBinding.inflate(getLayoutInflater());
        toolbarBackBinding = ToolbarBackBinding.bind(binding.getRoot().findViewById(R.id.toolbar_back));
        toolbarBackBinding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }
}
