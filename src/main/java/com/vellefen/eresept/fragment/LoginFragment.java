/*
 * Login screen that validates the e-mail and password and then makes two chained network calls.
 * Authentication returns a session that is stored in Realm, and its access token is used to fetch
 * the current user. The user and its pharmacies are saved, the push preference for this device is
 * read, push registration starts when Play services is present, and the host is asked to show the
 * membership screen. A failure in either request goes to this fragment's error listener. A sign-up
 * activity launched from here also leads to the membership screen when it returns RESULT_OK.
 */
package com.vellefen.eresept.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vellefen.eresept.R;
import com.vellefen.eresept.ResetPasswordActivity;
import com.vellefen.eresept.SignUpActivity;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.app.App;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentLoginBinding;
import com.vellefen.eresept.gcm.GcmRegistrationService;
import com.vellefen.eresept.model.Notification;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;
import com.vellefen.eresept.util.DbUtil;
import com.vellefen.eresept.util.TextUtil;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

public class LoginFragment extends BaseFragment implements Response.ErrorListener {
    private static final int SIGN_UP_REQUEST_CODE = 9890;

    public FragmentLoginBinding binding;

    TextView notMemberTextView;
    EditText emailEdit;
    EditText passwordEdit;

    /**
     * Set when the user response is handled; if the fragment is not resumed at that moment,
     * onResume performs the navigation instead.
     */
    private boolean loggedIn;

    public static LoginFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static LoginFragment newInstance(Bundle args) {
        // Rejects a null bundle because openSignUp reads the arguments without a null check.
        Objects.requireNonNull(args, "Bundle can not be null");
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_login_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from sign-up navigates, and the membership screen replaces this
        // one without a back stack entry.
        if(requestCode == SIGN_UP_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            MembershipFragment fragment = MembershipFragment.newInstance();
            getFragmentListener().showFragment(fragment, false, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        emailEdit = binding.etEmail;
        passwordEdit = binding.etPassword;
        notMemberTextView = binding.tvNotMember;

        binding.btnSignUp.setOnClickListener(view -> signUp());
        binding.btnLogin.setOnClickListener(view -> login());
        binding.btnForgotPassword.setOnClickListener(view -> resetPassword());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getKeyboardListener().hideKeyboard(null, true);

        // Parse text
        String superScript = getContext().getString(R.string.all_plus);
        String text = getContext().getString(R.string.fr_login_not_a_member_yet);
        notMemberTextView.setText(TextUtil.createSuperscript(text, superScript));

        // When the openSignUp argument is true, sign-up launches immediately; this runs on every
        // view creation.
        if (openSignUp()) {
            signUp();
        }
    }

    void signUp() {
        Intent intent = new Intent(getActivity(), SignUpActivity.class);
        startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
    }

    void login() {
        // Validate input
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The checks stop at the first failure, so at most one toast is shown and no request is
        // sent.
        if (!ValidationUtil.isValidEmail(email)) {
            showToast(R.string.error_toast_validation_email);
            return;
        }
        if (!ValidationUtil.isValidPassword(password)) {
            showToast(R.string.error_toast_validation_password_too_short);
            return;
        }

        // Authenticate
        showProgressDialog();
        AuthRequest request = new AuthRequest(email, password, sessionResponseListener, this);
        Network.getInstance().addRequest(request);
    }

    void resetPassword() {
        Log.e("resetPassword", "asfa");
        Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
        startActivity(intent);
    }

    private void requestCurrentUser(String userCode) {
        showProgressDialog();
        CurrentUserRequest request = new CurrentUserRequest(userCode, userResponseListener, this);
        Network.getInstance().addRequest(request);
    }

    private boolean openSignUp() {
        return getArguments().getBoolean("openSignUp", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a login that finished while the fragment was paused: it clears the cache and
        // replaces this screen with the membership screen.
        if (loggedIn) {
            App.clearCache(getContext());
            getFragmentListener().showFragment(MembershipFragment.newInstance(), false, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any outstanding authentication and user requests, identified by their class
        // names, when the view is destroyed.
        Network.getInstance().cancelRequests(AuthRequest.class.getName());
        Network.getInstance().cancelRequests(CurrentUserRequest.class.getName());
        super.onDestroyView();
    }

    /* Network listeners */
    private Response.Listener<Session> sessionResponseListener = new Response.Listener<Session>() {
        @Override
        public void onResponse(Session response) {
            // The session is stored or replaced inside a transaction, and the managed copy that
            // comes back is used from here on.
            getRealm().beginTransaction();
            Session session = getRealm().copyToRealmOrUpdate(response);
            getRealm().commitTransaction();
            // expiresIn is in seconds and becomes an absolute time in milliseconds; for example,
            // 3600 at time T gives T + 3,600,000.
            long refreshTime = System.currentTimeMillis() + session.getExpiresIn() * 1000L;
            Settings.getInstance().setRefreshTime(refreshTime);

            requestCurrentUser(session.getAccessToken());
        }
    };

    private Response.Listener<User> userResponseListener = new Response.Listener<User>() {
        @Override
        public void onResponse(User response) {
            hideProgressDialog();

            getRealm().beginTransaction();
            DbUtil.updatePharmacies(getRealm(), response);
            getRealm().copyToRealmOrUpdate(response);
            getRealm().commitTransaction();

            // Get allow push setting
            if (response.getNotifications() != null && !response.getNotifications().isEmpty()) {
                String token = Settings.getInstance().getPushToken();
                boolean allowPush = true;
                for (int i = 0; i < response.getNotifications().size(); i++) {
                    Notification notification = response.getNotifications().get(i);
                    if (TextUtils.equals(notification.getToken(), token)) {
                        allowPush = notification.isSendPushNotifications();
                        break;
                    }
                }
                Settings.getInstance().setPushNotificationsEnabled(allowPush);
            }

            // Check if play services is available
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
            if (result == ConnectionResult.SUCCESS) {
                // Register push token with the server
                Intent intent = new Intent(getContext(), GcmRegistrationService.class);
                boolean allowPush = Settings.getInstance().isPushNotificationsEnabled();
                intent.putExtra("allowPushNotifications", allowPush);
                getContext().startService(intent);
            }

            // Navigation happens here only while resumed; otherwise onResume handles it, because
            // loggedIn is set in both branches.
            if (isResumed()) {
                loggedIn = true;

                App.clearCache(getContext());
                getFragmentListener().showFragment(MembershipFragment.newInstance(), false, true);
            } else loggedIn = true;
        }
    };

    /* Error handling */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Both requests share this listener, so a failure in either hides the progress dialog and
        // hands the wrong-credentials text to handleError.
        hideProgressDialog();
        handleError(error, getString(R.string.error_toast_wrong_credentials));
    }
}
