/*
 * Shows a WebViewFragment under a toolbar with a back button. The "url" and "title" extras from
 * the launching intent are forwarded into the fragment's arguments.
 */
package com.vellefen.eresept;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellefen.eresept.base.activity.BaseBackActivity;
import com.vellefen.eresept.databinding.ActivityWebViewBinding;
import com.vellefen.eresept.databinding.ToolbarBackBinding;
import com.vellefen.eresept.fragment.WebViewFragment;

public class WebViewActivity extends BaseBackActivity {

    ActivityWebViewBinding binding;
    ToolbarBackBinding toolbarBackBinding;

    @Override
    public Fragment getInitialFragment() {
        Bundle args = new Bundle();
        // Both values come from the intent's extras bundle, which must be present because it is
        // read without a check.
        args.putString("url", getIntent().getExtras().getString("url"));
        args.putString("title", getIntent().getExtras().getString("title"));
        return WebViewFragment.newInstance(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and back button are set up before super.onCreate runs.
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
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
}
