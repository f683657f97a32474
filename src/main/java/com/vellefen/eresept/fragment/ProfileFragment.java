/*
 * Lists the user's profile entries in a RecyclerView backed by ProfileAdapter, with this fragment
 * as the item click listener. Clicks on positions 2 to 7 open ProfileActivity with the name of the
 * fragment it should show, and a click on the last position toggles push notifications. Every
 * activity result refreshes the adapter with the user read again from Realm. A result that asks
 * for member clubs reopens the entry at position 3.
 */
package com.vellefen.eresept.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vellefen.eresept.ProfileActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.ProfileAdapter;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentProfileBinding;
import com.vellefen.eresept.fragment.profile.ProfileCategoryFragment;
import com.vellefen.eresept.fragment.profile.ProfileEmailFragment;
import com.vellefen.eresept.fragment.profile.ProfileInfoFragment;
import com.vellefen.eresept.fragment.profile.ProfileMembershipFragment;
import com.vellefen.eresept.fragment.profile.ProfilePasswordFragment;
import com.vellefen.eresept.fragment.profile.ProfilePharmacyFragment;
import com.vellefen.eresept.gcm.GcmRegistrationService;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.itemdecoration.Divider;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Settings;

import java.util.Objects;

public class ProfileFragment extends BaseFragment implements OnItemClickListener {

    public FragmentProfileBinding binding;

    /**
     * Created in onViewCreated; update and onItemClick both use it, so they depend on the view
     * having been created.
     */
    private ProfileAdapter profileAdapter;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ProfileFragment newInstance(Bundle arguments) {
        Objects.requireNonNull(arguments, "Bundle can not be null");

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_profile_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int dividerColor        = getResources().getColor(R.color.gray_2);
        int dividerSize         = getResources().getDimensionPixelSize(R.dimen.divider);

        Divider divider         = new Divider(dividerSize, dividerColor, false, true);
        LinearLayoutManager lm  = new LinearLayoutManager(getContext());
        // The first stored User is handed to the adapter together with this fragment as its click
        // listener.
        User user               = getRealm().where(User.class).findFirst();

        profileAdapter = new ProfileAdapter(getContext(), user, this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(profileAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every request code, before the result is inspected, so the list shows the user
        // as stored after any started activity returns.
        update();

        switch (requestCode) {
            case REQUEST_CODE:
                // With an OK result whose "openMemberClubs" extra is true, the fragment opens the
                // same screen as a tap on position 3, passing no view.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("openMemberClubs", false)) {
                        // FIXME replace hardcoded id
                        onItemClick(null, 3);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Request code for every ProfileActivity started from onItemClick; onActivityResult inspects
     * only results with this code.
     */
    public static final int REQUEST_CODE = 1243;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentProfileBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onItemClick(View view, int position) {

        // Positions map to screens by number: each of 2 to 7 puts the class name of one profile
        // fragment into "fragmentClass" for ProfileActivity and waits for its result. Any other
        // position starts nothing in this switch.
        switch (position) {

            // Osobní udaje
            case 2:
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("fragmentClass", ProfileInfoFragment.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case 3:
                intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("fragmentClass", ProfileCategoryFragment.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case 4:
                intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("fragmentClass", ProfilePharmacyFragment.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case 5:
                intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("fragmentClass", ProfileMembershipFragment.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case 6:
                intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("fragmentClass", ProfileEmailFragment.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case 7:
                intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("fragmentClass", ProfilePasswordFragment.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }

        // The last item is the push switch, and its view's selected state is taken as the new
        // setting, so the view must be non-null here. The setting is saved first, and the
        // registration service is told only when Google Play services report SUCCESS.
        if (position == profileAdapter.getItemCount() - 1) {
            // On click on GCM switch
            boolean allowPush = view.isSelected();
            Settings.getInstance().setPushNotificationsEnabled(allowPush);
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {
                Intent service = new Intent(getContext(), GcmRegistrationService.class);
                service.putExtra("allowPushNotifications", allowPush);
                getContext().startService(service);
            }
        }
    }

    /**
     * Does nothing while no view exists; otherwise it replaces the adapter's user with a fresh
     * query and redraws every row.
     */
    public void update(){
        if(getView()!=null){
            profileAdapter.setUser(getRealm().where(User.class).findFirst());
            profileAdapter.notifyDataSetChanged();
        }
    }

}
