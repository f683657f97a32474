/*
 * Hosts one profile-editing fragment, chosen by the class name passed in the launching intent, and
 * saves its changes to the server when the toolbar's save button is pressed. onSave validates the
 * fragment's input and starts a chain of requests. Profile edits send the whole stored user with
 * the changed fields, then may update the address, then fetch the current user. Email and password
 * changes send their own request, may log in again, and then fetch the user. The fields hold
 * values from onSave that later callbacks read, and the final callback stores the user in Realm
 * and finishes the activity.
 */
package com.vellefen.eresept;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.request.AddressRequest;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.api.request.EmailChangeRequest;
import com.vellefen.eresept.api.request.PasswordChangeRequest;
import com.vellefen.eresept.base.activity.BaseBackActivity;
import com.vellefen.eresept.databinding.ActivityProfileBinding;
import com.vellefen.eresept.databinding.ToolbarSaveBinding;
import com.vellefen.eresept.fragment.profile.ProfileCategoryFragment;
import com.vellefen.eresept.fragment.profile.ProfileEmailFragment;
import com.vellefen.eresept.fragment.profile.ProfileInfoFragment;
import com.vellefen.eresept.fragment.profile.ProfileMembershipFragment;
import com.vellefen.eresept.fragment.profile.ProfilePasswordFragment;
import com.vellefen.eresept.fragment.profile.ProfilePharmacyFragment;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.util.DbUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseBackActivity implements Response.Listener<User>,
        Response.ErrorListener {

    ActivityProfileBinding binding;
    ToolbarSaveBinding toolbarSaveBinding;

    /**
     * Set only by the email branch of onSave; loginUser logs in again with this and password only
     * when both are non-empty.
     */
    private String email;
    private String password;
    /**
     * Address, postal code, town and names are set only by the info branch of onSave, and
     * onResponse(User) reads them to decide whether an address request follows.
     */
    private String address;
    private String postalCode;
    private String town;
    private String firstName;
    private String lastName;

    /**
     * Set by the membership branch so userListener knows to check, after storing, whether the
     * caller should open the member clubs screen.
     */
    private boolean membershipUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and set before the base class's onCreate runs, so that method
        // finds the view hierarchy already in place.
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        toolbarSaveBinding = ToolbarSaveBinding.bind(binding.getRoot().findViewById(R.id.toolbar_save));
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);

        toolbarSaveBinding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarSaveBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });
    }

    /**
     * Reads the fully qualified fragment class name that the launching intent put under the
     * "fragmentClass" extra.
     */
    private String getFragmentClass() {
        return getIntent().getExtras().getString("fragmentClass");
    }

    @Override
    public Fragment getInitialFragment() {
        String className = getFragmentClass();

        if (className.equals(ProfileInfoFragment.class.getName())) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("addressVisible", false);
            return ProfileInfoFragment.newInstance(arguments);

        } else if (className.equals(ProfileCategoryFragment.class.getName())) {
            return ProfileCategoryFragment.newInstance();

        } else if (className.equals(ProfilePharmacyFragment.class.getName())) {
            return ProfilePharmacyFragment.newInstance();

        } else if (className.equals(ProfileEmailFragment.class.getName())) {
            return ProfileEmailFragment.newInstance();

        } else if (className.equals(ProfilePasswordFragment.class.getName())) {
            return ProfilePasswordFragment.newInstance();

        } else if (className.equals(ProfileMembershipFragment.class.getName())) {
            return ProfileMembershipFragment.newInstance();
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        Network.getInstance().cancelRequests(AuthRequest.class.getName());
        Network.getInstance().cancelRequests(EmailChangeRequest.class.getName());
        Network.getInstance().cancelRequests(PasswordChangeRequest.class.getName());
        Network.getInstance().cancelRequests(CurrentUserRequest.class.getName());
        Network.getInstance().cancelRequests(AddressRequest.class.getName());
        super.onDestroy();
    }

    /**
     * Treats the last fragment in the fragment manager's list as the one being edited. Nothing
     * happens if the list is empty or its input fails validate(). The info, category, pharmacy and
     * membership branches serialise the first stored User, overwrite only their own fields, and
     * send the whole object through updateUser. The email and password branches send dedicated
     * requests whose success goes to credentialsListener.
     */
    void onSave() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            if (fragmentList.size()> 0) {
                Fragment fragment = fragmentList.get(fragmentList.size() - 1);
                if (fragment instanceof ProfileInfoFragment) {
                    ProfileInfoFragment infoFragment = (ProfileInfoFragment) fragment;
                    if (infoFragment.validate()) {
                        JSONObject info = infoFragment.getInformation();
                        User user = getRealm().where(User.class).findFirst();
                        JSONObject userJSON = User.toJson(user);

                        // If a put throws, the error is only logged and the update is still sent
                        // with whatever fields were written before the failure.
                        try {
                            userJSON.put("firstName", info.optString("firstName"));
                            userJSON.put("mobileNumber", info.optString("mobileNumber"));
                            userJSON.put("lastName", info.optString("lastName"));

                            // Kept in fields for onResponse(User); when the fragment supplies no
                            // address, town or postal code, an empty value makes that step skip
                            // the address request.
                            firstName = info.optString("firstName");
                            lastName = info.optString("lastName");
                            address = info.optString("address");
                            postalCode = info.optString("postalCode");
                            town = info.optString("town");

                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }

                        updateUser(userJSON);
                    }

                } else if (fragment instanceof ProfileCategoryFragment) {
                    ProfileCategoryFragment categoryFragment = (ProfileCategoryFragment) fragment;
                    if (categoryFragment.validate()) {
                        JSONObject info = categoryFragment.getInformation();
                        User user = getRealm().where(User.class).findFirst();
                        JSONObject userJSON = User.toJson(user);

                        try {
                            userJSON.put("memberClubs", info.optJSONArray("memberClubs"));

                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }

                        updateUser(userJSON);
                    }

                } else if (fragment instanceof ProfilePharmacyFragment) {
                    ProfilePharmacyFragment pharmacyFragment = (ProfilePharmacyFragment) fragment;
                    if (pharmacyFragment.validate()) {
                        JSONObject info = pharmacyFragment.getInformation();
                        User user = getRealm().where(User.class).findFirst();
                        JSONObject userJSON = User.toJson(user);

                        try {
                            userJSON.put("favouritePharmacies", info.optJSONArray("favouritePharmacies"));

                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                        updateUser(userJSON);
                    }

                } else if (fragment instanceof ProfileEmailFragment) {
                    ProfileEmailFragment emailFragment = (ProfileEmailFragment) fragment;
                    if (emailFragment.validate()) {
                        showProgressDialog();
                        JSONObject info = emailFragment.getInformation();
                        // Stored in fields so that, after the change succeeds, loginUser can get a
                        // new session with the new email and this password.
                        email = info.optString("email");
                        password = info.optString("password");

                        Session session = getRealm().where(Session.class).findFirst();

                        EmailChangeRequest emailChangeRequest = new EmailChangeRequest(session.getAccessToken(),
                                email, password, credentialsListener, this);
                        Network.getInstance().addRequest(emailChangeRequest);
                    }

                } else if (fragment instanceof ProfilePasswordFragment) {
                    ProfilePasswordFragment passwordFragment = (ProfilePasswordFragment) fragment;
                    if (passwordFragment.validate()) {
                        showProgressDialog();
                        JSONObject info = passwordFragment.getInformation();
                        // The email and password fields are not set here, so loginUser logs in
                        // again only if they already hold values; otherwise it goes straight to
                        // fetching the user.
                        String oldPassword = info.optString("oldPassword");
                        String newPassword = info.optString("newPassword");

                        Session session = getRealm().where(Session.class).findFirst();
                        PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest(session.getAccessToken(),
                                oldPassword, newPassword, credentialsListener, this);
                        Network.getInstance().addRequest(passwordChangeRequest);
                    }

                } else if (fragment instanceof ProfileMembershipFragment) {
                    ProfileMembershipFragment membershipFragment = (ProfileMembershipFragment) fragment;
                    if (membershipFragment.validate()) {
                        User user = getRealm().where(User.class).findFirst();
                        JSONObject userJSON = User.toJson(user);

                        JSONObject info = membershipFragment.getInformation();
                        try {
                            userJSON.put("hasMembership", info.optBoolean("hasMembership"));
                            userJSON.put("consentForNewsletter", info.optBoolean("consentForNewsletter"));
                            userJSON.put("responsibleForKids", info.optBoolean("responsibleForKids"));

                            String gender = info.optString("gender");
                            String birthYear = info.optString("birthYear");
                            // Skips both an empty value and the literal text "null", which
                            // optString gives for a JSON null. For example, gender "X" on a user
                            // with no gender object adds "gender": {"code": "X"}; an existing
                            // gender object keeps its other keys and only gets its code replaced.
                            if (!TextUtils.isEmpty(gender) && !gender.equals("null")) {
                                JSONObject genderJSON = userJSON.optJSONObject("gender");
                                if (genderJSON != null) {
                                    genderJSON.put("code", gender);
                                } else {
                                    genderJSON = new JSONObject();
                                    genderJSON.put("code", gender);
                                    userJSON.put("gender", genderJSON);
                                }
                            }

                            if (!TextUtils.isEmpty(birthYear) && !birthYear.equals("null")) {
                                userJSON.put("birthYear", birthYear);
                            }

                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }

                        membershipUpdate = true;

                        updateUser(userJSON);
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog and sends the edited user with the stored session's token. This
     * activity is both the success and the error listener, so the result arrives in
     * onResponse(User) or onErrorResponse.
     */
    private void updateUser(JSONObject user) {
        showProgressDialog();
        Session session = getRealm().where(Session.class).findFirst();
        CurrentUserRequest currentUserRequest = new CurrentUserRequest(session.getAccessToken(),
                user, this, this);
        Network.getInstance().addRequest(currentUserRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressDialog();
        handleError(error, getString(R.string.error_toast_user_data_failed));
    }

    @Override
    public void onResponse(User user) {
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(town) && !TextUtils.isEmpty(postalCode) && !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            updateAddress(address, postalCode, town, firstName, lastName);
        } else {
            requestCurrentUser();
        }
    }

    /**
     * The Boolean result is ignored; any successful email or password change continues with
     * loginUser.
     */
    private Response.Listener<Boolean> credentialsListener = new Response.Listener<Boolean>() {
        @Override
        public void onResponse(Boolean result) {
            loginUser();
        }
    };

    /**
     * A new login is needed only after an email change, since the stored session belongs to the
     * old credentials. Without both values the existing session is reused.
     */
    private void loginUser() {
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            AuthRequest authRequest = new AuthRequest(email, password, sessionListener, this);
            Network.getInstance().addRequest(authRequest);
        } else {
            requestCurrentUser();
        }
    }

    private Response.Listener<Session> sessionListener = new Response.Listener<Session>() {
        @Override
        public void onResponse(Session session) {
            // Runs before requestCurrentUser, which takes its access token from the first Session
            // in Realm.
            Api.handleSessionChanges(getRealm(), session);
            requestCurrentUser();
        }
    };

    /**
     * Uses the request form with no body and sends the reply to userListener, the step that ends
     * every successful chain.
     */
    private void requestCurrentUser() {
        Session session = getRealm().where(Session.class).findFirst();
        CurrentUserRequest currentUserRequest = new CurrentUserRequest(session.getAccessToken(),
                userListener, this);
        Network.getInstance().addRequest(currentUserRequest);
    }

    private Response.Listener<User> userListener = new Response.Listener<User>() {
        @Override
        public void onResponse(User user) {
            // Pharmacies and the user are written in one transaction, so both are committed
            // together.
            getRealm().beginTransaction();

            // Pharmacies are updated separately before the user is stored.
            DbUtil.updatePharmacies(getRealm(), user);

            // Inserts the user or replaces the stored one with the same primary key.
            getRealm().copyToRealmOrUpdate(user);
            getRealm().commitTransaction();

            hideProgressDialog();
            showToast(R.string.success_toast_user_data);

            // For membership update.
            if (membershipUpdate) {
                User storedUser= getRealm().where(User.class).findFirst();
                // A member with no clubs makes the activity return RESULT_OK with
                // "openMemberClubs" true; in all other cases no result is set here before finish.
                if (storedUser!=null && storedUser.isMembership() && storedUser.getMemberClubs().isEmpty()){
                    Intent intent= new Intent();
                    intent.putExtra("openMemberClubs",true);
                    setResult(RESULT_OK,intent);
                }
            }
            finish();
        }
    };

    /**
     * With no stored address a new one is created from all five values. Otherwise the existing
     * address is updated by its id, and the names are not sent.
     */
    private void updateAddress(String address, String postalCode, String town, String firstName, String lastName) {
        User user = getRealm().where(User.class).findFirst();
        Session session = getRealm().where(Session.class).findFirst();
        AddressRequest addressRequest;
        if(user.getAddress()==null){
            addressRequest = new AddressRequest(
                    session.getAccessToken(), address,
                    postalCode, town, firstName, lastName,
                    addressListener, this);
        }
        else{
            addressRequest = new AddressRequest(
                    session.getAccessToken(), user.getAddress().getId(), address,
                    postalCode, town,
                    addressListener, this);
        }
        Network.getInstance().addRequest(addressRequest);
    }

    /**
     * The Boolean result is ignored; once the address is saved the user is fetched again and
     * stored.
     */
    private Response.Listener<Boolean> addressListener = new Response.Listener<Boolean>() {
        @Override
        public void onResponse(Boolean result) {
            requestCurrentUser();
        }
    };

}
