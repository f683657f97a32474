/*
 * Main screen of the app: a navigation drawer with a menu list, a fragment area that starts on the
 * map, and a profile header. Menu taps show fragments in place, open the web shop, the magazine or
 * an external page. When a profile or membership fragment resumes, the signed-in user is refreshed
 * over the network and push registration is restarted. The single Session row supplies the access
 * token, and the single User row decides whether the header reads as signed in. Logout cancels all
 * queued requests before the stored user data is cleared, so no late response writes it back.
 */
package com.vellefen.eresept;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vellefen.eresept.adapter.MenuAdapter;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.api.request.SSOTokenRequest;
import com.vellefen.eresept.app.App;
import com.vellefen.eresept.base.activity.BaseFragmentActivity;
import com.vellefen.eresept.databinding.ActivityMainBinding;
import com.vellefen.eresept.databinding.ToolbarMenuBinding;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.MapFragment;
import com.vellefen.eresept.fragment.MembershipFragment;
import com.vellefen.eresept.fragment.ProfileFragment;
import com.vellefen.eresept.gcm.GcmRegistrationService;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.itemdecoration.Divider;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;
import com.vellefen.eresept.util.DbUtil;
import com.vellefen.eresept.util.IntentUtil;

public class MainActivity extends BaseFragmentActivity implements OnItemClickListener, Response.Listener<String> {

    ActivityMainBinding binding;
    ToolbarMenuBinding toolbarMenuBinding;
    private MenuAdapter menuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base activity's own onCreate
        // already finds this layout attached.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        toolbarMenuBinding = ToolbarMenuBinding.bind(binding.getRoot().findViewById(R.id.toolbar_menu));
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        toolbarMenuBinding.ibMenu.setOnClickListener(view -> toggleMenu());
        binding.llProfileContainer.setOnClickListener(view -> signIn());
        toolbarMenuBinding.btnLogout.setOnClickListener(view -> logout());
        String fragmentClass = getInitialFragmentClass(getIntent());
        // A launch intent naming MembershipFragment opens the drawer at once. Any other value, or
        // none, leaves the drawer closed.
        if(!TextUtils.isEmpty(fragmentClass) && fragmentClass.equals(MembershipFragment.class.getName())) {
            openMenu();
        }
        Settings.getInstance().setFirstTimeUse(false);
        // The redirect runs only on a fresh start, because savedInstanceState is null then. After
        // a rotation or restore, the web page is not opened a second time.
        if(savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("redirectUrl", null))){
            String redirectUrl= getIntent().getExtras().getString("redirectUrl");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", redirectUrl);
            startActivity(intent);
        }

        // The header stays hidden here. updateProfileContainer still fills its texts, and signIn
        // reads them.
        binding.llProfileContainer.setVisibility(View.GONE);

        //Set up menu adapter for recyclerview
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        menuAdapter = new MenuAdapter(this, this);
        int dividerColor = getResources().getColor(R.color.gray_2);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider);
        Divider itemDecoration = new Divider(dividerHeight, dividerColor, true, true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.addItemDecoration(itemDecoration);
        updateProfileContainer();
    }

    /**
     * The first stored User counts as the signed-in user. The visibility of tvSignIn set here is
     * later read by signIn as the signed-in flag.
     */
    private void updateProfileContainer() {
        User user = getRealm().where(User.class).findFirst();
        if(user != null) {
            binding.tvUserFullName.setText(user.getFirstName() + " " + user.getLastName());
            binding.tvManageProfile.setVisibility(View.VISIBLE);
            binding.tvUserFullName.setVisibility(View.VISIBLE);
            binding.tvSignIn.setVisibility(View.GONE);
        }
        else {
            binding.tvManageProfile.setVisibility(View.GONE);
            binding.tvUserFullName.setVisibility(View.GONE);
            binding.tvSignIn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Fragment getInitialFragment() {
        return MapFragment.newInstance();
    }

    /**
     * The keyboard is hidden on every toggle, whether the drawer opens or closes.
     */
    void toggleMenu() {
        if(binding.drawerLayout.isDrawerOpen(binding.rlMenuContainer)) {
            binding.drawerLayout.closeDrawer(binding.rlMenuContainer);
        }
        else {
            binding.drawerLayout.openDrawer(binding.rlMenuContainer);
        }
        hideKeyboard(null, true);
    }

    void signIn() {
        // No separate login flag exists. A visible "sign in" text means no User is stored, so the
        // login screen is shown. Otherwise the profile screen is shown.
        if(binding.tvSignIn.getVisibility() == View.VISIBLE) {
            showFragment(LoginFragment.newInstance(), false, true);
        }
        else {
            showFragment(ProfileFragment.newInstance(), false, true);
        }
    }

    void logout() {
        // The filter accepts every request, so everything pending is cancelled. Volley then
        // delivers no response for them, so userListener cannot copy the user back into Realm
        // after handleLogout.
        Network.getInstance().cancelRequests(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });

        App.handleLogout(getRealm());
        showFragment(LoginFragment.newInstance(), false, true);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The menu position decides the action. 0 shows the map, 1 opens the e-prescription page
        // in an external viewer, 2 opens the web shop through an SSO token, and 3 opens the
        // magazine. Any other position does nothing here.
        switch (position) {
            case 0:
                showFragment(MapFragment.newInstance(), false,true);
                break;
            case 2:
                requestSSOToken();
                break;
            case 3:
                openMagazine();
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.pharmacy.example/e-resept"));
                startActivity(intent);
                break;
        }
        // The selection is updated for every position, including those that leave this screen.
        menuAdapter.setSelectedPosition(position);
        menuAdapter.notifyDataSetChanged();
    }

    private void openMagazine() {
        ((App) getApplicationContext()).sendScreen("Magazine");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.fr_web_view_title_magazine));
        intent.putExtra("url", Api.Url.MAGAZINE);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and consumes the press. Only a press with the drawer
        // closed reaches normal back handling.
        if(closeMenu()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true only if the drawer was open and has now been closed. onBackPressed relies on
     * this result.
     */
    private boolean closeMenu() {
        boolean opened = false;
        if(binding.drawerLayout.isDrawerOpen(binding.rlMenuContainer)) {
            binding.drawerLayout.closeDrawer(binding.rlMenuContainer);
            opened = true;
        }
        return opened;
    }

    public void openMenu(){
        binding.drawerLayout.openDrawer(binding.rlMenuContainer);
    }

    @Override
    protected void onDestroy() {
        // Pending user and SSO requests are cancelled by class name, so their listeners do not
        // touch this activity's Realm or dialogs after it is destroyed.
        Network.getInstance().cancelRequests(CurrentUserRequest.class.getName());
        Network.getInstance().cancelRequests(SSOTokenRequest.class.getName());
        super.onDestroy();
    }

    /**
     * Gets the initial fragment class name from the intent
     * @param intent The intent when starting {@link MainActivity}
     * @return The class name of the initial fragment to show
     */
    private String getInitialFragmentClass(Intent intent) {
        // Stays null when there is no intent, the intent has no extras, or the "fragmentClass" key
        // is absent.
        String fragmentClass = null;
        if(intent != null) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
                fragmentClass = extras.getString("fragmentClass", null);
            }
        }
        return fragmentClass;
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
        boolean isProfile = fragment instanceof ProfileFragment;
        boolean loadMembership = isProfile || fragment instanceof MembershipFragment;
        if(loadMembership) {
            requestCurrentUser();
            registerForPush();
        }
        updateProfileContainer();
        toolbarMenuBinding.btnLogout.setVisibility(isProfile ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFragment(Fragment fragment, boolean backStack, boolean transition) {
        // Closes the drawer first, so any fragment change from the menu leaves it closed.
        closeMenu();
        super.showFragment(fragment, backStack, transition);
    }

    private void registerForPush() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Push registration is attempted only when Google Play services reports SUCCESS. Otherwise
        // nothing is started.
        boolean googlePlayAvailable = availability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        if(googlePlayAvailable) {
            Intent intent = new Intent(this, GcmRegistrationService.class);
            // The service receives the user's push setting, so it can register or opt out.
            intent.putExtra("allowPushNotifications", Settings.getInstance().isPushNotificationsEnabled());
            startService(intent);
        }
    }

    private void requestCurrentUser() {
        Session session = getRealm().where(Session.class).findFirst();
        boolean hasSession = session != null;
        // Without a Session there is no access token, so no request is made. Failures are not
        // handled, because the error listener is null.
        if(hasSession) {
            CurrentUserRequest request = new CurrentUserRequest(session.getAccessToken(), userListener, null);
            Network.getInstance().addRequest(request);
        }
    }

    private Response.Listener<User> userListener = new Response.Listener<User>() {
        @Override
        public void onResponse(User response) {
            // The pharmacies are updated and the user is stored in a single transaction, so both
            // changes commit together.
            getRealm().beginTransaction();
            DbUtil.updatePharmacies(getRealm(), response);
            getRealm().copyToRealmOrUpdate(response);
            getRealm().commitTransaction();

            // The fragment is found by the tag name of a fresh ProfileFragment instance. It is
            // refreshed only if it is currently added.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.newInstance().getName());
            if(fragment instanceof ProfileFragment) {
                ProfileFragment profileFragment = (ProfileFragment) fragment;
                profileFragment.update();
            }
        }
    };

    private void requestSSOToken() {
        Session session = getRealm().where(Session.class).findFirst();
        boolean hasSession = session != null;
        // With no session the plain web shop opens at once. With a session a progress dialog
        // covers the token request, and both outcomes close it.
        if(hasSession) {
            showProgressDialog();
            SSOTokenRequest request = new SSOTokenRequest(session.getAccessToken(), this, errorListener);
            Network.getInstance().addRequest(request);
        }
        else {
            openWeb(null);
        }
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed token request still opens the web shop, only without single sign-on.
            hideProgressDialog();
            openWeb(null);
        }
    };

    @Override
    public void onResponse(String ssoToken) {
        hideProgressDialog();
        openWeb(ssoToken);
    }

    private void openWeb(String ssoToken) {
        // A null or empty token gives the plain site address. Otherwise the address is built by
        // Api.Url.createSSOUrl with the token.
        Intent intent = TextUtils.isEmpty(ssoToken) ?
                IntentUtil.newViewIntent("https://www.pharmacy.example") :
                IntentUtil.newViewIntent(Api.Url.createSSOUrl("https://www.pharmacy.example", ssoToken));
        ((App) getApplicationContext()).sendScreen("Webshop");
        startActivity(intent);
    }
}
