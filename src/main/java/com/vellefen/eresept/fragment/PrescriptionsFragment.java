/*
 * Shows the prescriptions screen, whose only wired action is the "order now" button that starts
 * OrderActivity. newInstance attaches the given bundle, or an empty one, as the fragment's
 * arguments.
 */
package com.vellefen.eresept.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellefen.eresept.OrderActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentPrescriptionsBinding;

import java.util.Objects;

public class PrescriptionsFragment extends BaseFragment {

    public FragmentPrescriptionsBinding binding;

    public PrescriptionsFragment() {
        // Required empty public constructor
    }

    public static PrescriptionsFragment newInstance() {
        return newInstance(new Bundle());
    }

    /**
     * Rejects a null bundle. The bundle becomes the fragment's arguments, which the framework
     * keeps when it recreates the fragment.
     */
    public static PrescriptionsFragment newInstance(Bundle arguments) {
        Objects.requireNonNull(arguments, "Bundle can not be null");

        PrescriptionsFragment fragment = new PrescriptionsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentPrescriptionsBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        // Open the order screen from the "order now" button
        binding.btnOrderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens OrderActivity with no extras and without asking for a result.
                Intent intent = new Intent(getContext(), OrderActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_prescriptions_title);
    }
}
