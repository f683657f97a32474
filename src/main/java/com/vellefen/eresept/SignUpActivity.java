/*
 * Runs a multi-step sign-up wizard: each step fragment's answers are merged into one shared JSON
 * body, and finishing the last step starts a chain of network requests. The chain gets an app
 * token, registers the user with that token, logs in with the new uid and password, stores the
 * session and user in Realm, and then shows a success dialog. Each request's listener starts the
 * next request, and any failure at any stage goes to onErrorResponse. Dismissing the success
 * dialog returns RESULT_OK and closes the activity.
 */
package com.vellefen.eresept;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.request.AppAuthRequest;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.api.request.RegisterUserRequest;
import com.vellefen.eresept.app.App;
import com.vellefen.eresept.base.activity.BaseStepActivity;
import com.vellefen.eresept.base.fragment.BaseSignUpFragment;
import com.vellefen.eresept.base.fragment.BaseStepFragment;
import com.vellefen.eresept.databinding.ActivitySignUpBinding;
import com.vellefen.eresept.databinding.ToolbarStepBinding;
import com.vellefen.eresept.dialog.GreenDialog;
import com.vellefen.eresept.fragment.signup.SignUp1Fragment;
import com.vellefen.eresept.fragment.signup.SignUp2Fragment;
import com.vellefen.eresept.fragment.signup.SignUp3Fragment;
import com.vellefen.eresept.fragment.signup.SignUp4Fragment;
import com.vellefen.eresept.fragment.signup.SignUp5Fragment;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;
import com.vellefen.eresept.util.DbUtil;
import com.vellefen.eresept.util.DialogUtil;
import com.vellefen.eresept.util.FragmentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseStepActivity implements Response.ErrorListener, DialogInterface.OnDismissListener {

    /**
     * Copied from the step fragment that last resumed (see setStep); both stay 0 until one does.
     */
    private int step;
    private int stepCount;

    /**
     * Kept so onDestroy can dismiss it if the activity goes away while it is showing.
     */
    private GreenDialog successDialog;

    /**
     * Collects answers from every step, keyed by the names the registration request sends. It is
     * saved and restored across recreation.
     */
    private JSONObject requestBody = new JSONObject();

    ActivitySignUpBinding binding;
    ToolbarStepBinding toolbarStepBinding;

    /**
     * Only step fragments update the counter. For example, step 2 of 5 shows the "next" label, and
     * step 5 of 5 shows the "finish" label.
     */
    private void setStep(Fragment fragment) {
        if (fragment instanceof BaseStepFragment) {
            BaseStepFragment stepFragment = (BaseStepFragment) fragment;
            step = stepFragment.getStep();
            stepCount = stepFragment.getStepCount();
            toolbarStepBinding.tvStep.setText(
                    String.format(getString(R.string.toolbar_step_step), step, stepCount));
            toolbarStepBinding.btnNext.setText((step == stepCount) ? R.string.toolbar_step_finish :
                    R.string.toolbar_step_next);
        }
    }

    @Override
    public Fragment getInitialFragment() {
        Bundle args = new Bundle();
        // The first step is told to show its address fields.
        args.putBoolean("addressVisible", true);
        return SignUp1Fragment.newInstance(args);
    }

    /**
     * Runs when Next or Finish is clicked. It does nothing if the top fragment is not a sign-up
     * step or its validation fails.
     */
    void showNext() {
        Fragment fragment = FragmentUtil.getTopFragment(getSupportFragmentManager());
        if (!(fragment instanceof BaseSignUpFragment)) return;
        BaseSignUpFragment baseSignUpFragment = ((BaseSignUpFragment) fragment);

        if (!baseSignUpFragment.validate()) return;

        JSONObject info = baseSignUpFragment.getInformation();

        // The step number comes from the resumed fragment. Step 5, or any number above 4, falls to
        // the default case and submits.
        switch (getStep()) {
            case 1: {
                try {
                    requestBody.put("firstName", info.optString("firstName"));
                    requestBody.put("lastName", info.optString("lastName"));
                    // The fragment's "mobileNumber" value is stored under "mobilePhone". The opt
                    // getters return defaults instead of throwing when a key is absent.
                    requestBody.put("mobilePhone", info.optString("mobileNumber"));
                    requestBody.put("address", info.optString("address"));
                    requestBody.put("postalCode", info.optString("postalCode"));
                    requestBody.put("town", info.optString("town"));
                } catch (JSONException e) {
                    // A put failure is only logged, and the wizard still moves to the next step.
                    Logger.e(Log.getStackTraceString(e));
                }
                showFragment(SignUp2Fragment.newInstance(), true, true);
                break;
            }
            case 2: {
                try {
                    requestBody.put("uid", info.optString("uid"));
                    requestBody.put("password", info.optString("password"));
                } catch (JSONException e) {
                    Logger.e(Log.getStackTraceString(e));
                }
                showFragment(SignUp3Fragment.newInstance(), true, true);
                break;
            }
            case 3: {
                boolean hasMembership = info.optBoolean("hasMembership");
                try {
                    requestBody.put("consentForNewsletter", info.optBoolean("consentForNewsletter"));
                    requestBody.put("hasMembership", hasMembership);
                    // Without membership, the membership-only fields are removed, so values from
                    // an earlier pass through this step are not sent.
                    if (hasMembership) {
                        requestBody.put("resposibleForChildren", info.optBoolean("responsibleForKids"));
                        requestBody.put("birthYear", info.optString("birthYear"));
                        requestBody.put("gender", info.optString("gender"));
                    } else {
                        requestBody.remove("resposibleForChildren");
                        requestBody.remove("birthYear");
                        requestBody.remove("gender");
                    }
                } catch (JSONException e) {
                    Logger.e(Log.getStackTraceString(e));
                }

                hideKeyboard(null, false);

                // Without membership, step 4 is skipped and any clubs chosen earlier are dropped
                // from the body.
                if (hasMembership) showFragment(SignUp4Fragment.newInstance(), true, true);
                else {
                    requestBody.remove("memberClubs");
                    showFragment(SignUp5Fragment.newInstance(), true, true);
                }
                break;
            }
            case 4: {
                try {
                    requestBody.put("memberClubs", info.optJSONArray("memberClubs"));
                } catch (JSONException e) {
                    Logger.e(Log.getStackTraceString(e));
                }
                showFragment(SignUp5Fragment.newInstance(), true, true);
                break;
            }
            default: {
                try {
                    JSONArray pharmacies = info.optJSONArray("favouritePharmacies");
                    // An absent or empty list removes the key rather than sending an empty array.
                    if (pharmacies == null || pharmacies.length() <= 0) {
                        requestBody.remove("favouritePharmacies");
                    } else {
                        requestBody.put("favouritePharmacies", pharmacies);
                    }
                } catch (JSONException e) {
                    Logger.e(Log.getStackTraceString(e));
                }

                requestToken();
            }
        }
    }

    /**
     * The progress dialog shown here is hidden only by userResponseListener at the end of the
     * chain, or by onErrorResponse.
     */
    private void requestToken() {
        showProgressDialog();
        AppAuthRequest request = new AppAuthRequest(sessionListener, this);
        Network.getInstance().addRequest(request);
    }

    /**
     * Uses the app-level token from AppAuthRequest, not a user token, because the user does not
     * exist yet.
     */
    private void registerUser(@NonNull String token) {
        RegisterUserRequest request = new RegisterUserRequest(token,
                requestBody, registerListener, this);
        Network.getInstance().addRequest(request);
    }

    private Response.Listener<Session> sessionListener = new Response.Listener<Session>() {
        @Override
        public void onResponse(Session response) {
            registerUser(response.getAccessToken());
        }
    };

    private Response.Listener<Boolean> registerListener = new Response.Listener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            ((App) getApplicationContext()).sendScreen("New user registration");
            // Logs in with the same credentials that were just registered, read back from the body
            // sent.
            String uid = requestBody.optString("uid");
            String pass = requestBody.optString("password");
            startSession(uid, pass);
        }
    };

    private void startSession(@NonNull String uid, @NonNull String pass) {
        AuthRequest request = new AuthRequest(uid, pass, loginSessionListener, this);
        Network.getInstance().addRequest(request);
    }

    private Response.Listener<Session> loginSessionListener = new Response.Listener<Session>() {
        @Override
        public void onResponse(Session response) {
            // The session is stored in a Realm transaction, and the managed copy it returns is
            // used afterwards.
            getRealm().beginTransaction();
            Session session = getRealm().copyToRealmOrUpdate(response);
            getRealm().commitTransaction();

            // expiresIn is in seconds. For example, 3600 gives now plus 3,600,000 ms. The 1000L
            // keeps the multiplication in long.
            long refreshTime = System.currentTimeMillis() + (session.getExpiresIn() * 1000L);
            Settings.getInstance().setRefreshTime(refreshTime);

            // The user's own token, not the app token, is used to fetch the profile.
            requestCurrentUser(session.getAccessToken());
        }
    };

    private void requestCurrentUser(@NonNull String token) {
        CurrentUserRequest request = new CurrentUserRequest(token, userResponseListener, this);
        Network.getInstance().addRequest(request);
    }

    private Response.Listener<User> userResponseListener = new Response.Listener<User>() {
        @Override
        public void onResponse(User response) {
            getRealm().beginTransaction();
            // Pharmacies and user are written in one transaction before the dialog appears.
            DbUtil.updatePharmacies(getRealm(), response);
            getRealm().copyToRealmOrUpdate(response);
            getRealm().commitTransaction();
            hideProgressDialog();
            // The activity is the dialog's dismiss listener, so closing the dialog triggers
            // onDismiss.
            successDialog = new GreenDialog(SignUpActivity.this, SignUpActivity.this);
            successDialog.setTitle(R.string.dlg_title_registration_succesful);
            successDialog.setButtonText(R.string.dlg_btn_continue);
            successDialog.show();
        }
    };

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shared by all four requests in the chain. Any failed stage stops the chain, hides
        // progress and reports with the registration-failed message.
        hideProgressDialog();
        handleError(error, getString(R.string.error_toast_registration_failed));
    }

    @Override
    protected void onDestroy() {
        // Passes Network the class name of each of the four request types this chain uses.
        Network.getInstance().cancelRequests(RegisterUserRequest.class.getName());
        Network.getInstance().cancelRequests(CurrentUserRequest.class.getName());
        Network.getInstance().cancelRequests(AppAuthRequest.class.getName());
        Network.getInstance().cancelRequests(AuthRequest.class.getName());
        DialogUtil.dismiss(true, successDialog);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and set before super.onCreate, so any setup the base class runs during
        // that call finds them ready.
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        toolbarStepBinding = ToolbarStepBinding.bind(binding.getRoot().findViewById(R.id.toolbar_step));
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);

        toolbarStepBinding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarStepBinding.btnNext.setOnClickListener(view -> showNext());

        if (savedInstanceState != null) {
            // If the saved string is missing or fails to parse, the fresh empty body from the
            // field initializer stays in use.
            String savedBody = savedInstanceState.getString("requestBody", null);
            if (!TextUtils.isEmpty(savedBody)) {
                try {
                    requestBody = new JSONObject(savedBody);
                } catch (JSONException e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            if (requestBody == null) {
                requestBody = new JSONObject();
            }
        }
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
        setStep(fragment);
    }

    public boolean isLastStep() {
        // Also true before any step fragment has resumed, when both values are still 0.
        return step == stepCount;
    }

    public int getStep() {
        return step;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the answers from earlier steps across recreation. onCreate reads them back.
        outState.putString("requestBody", requestBody.toString());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached only through the success dialog, so the caller sees RESULT_OK after a full
        // registration and login.
        setResult(RESULT_OK);
        finish();
    }
}
