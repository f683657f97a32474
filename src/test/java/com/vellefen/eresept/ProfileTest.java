/*
 * Drives the profile screens through Robolectric. Each test registers a user, logs in and opens
 * the profile list in MainActivity. It then clicks a row by its adapter position, which starts
 * ProfileActivity with the editor fragment named in an intent extra. Outcomes are checked three
 * ways: by toasts, by the User and Session rows held in the default Realm, and by the user as a
 * fresh CurrentUserRequest returns it. The helpers idle the main looper after each click, so local
 * checks can be asserted at once, while outcomes that wait on the network are polled with await.
 */
package com.vellefen.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.VolleyError;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.api.request.TermsRequest;
import com.vellefen.eresept.api.request.VouchersRequest;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.ProfileFragment;
import com.vellefen.eresept.fragment.profile.ProfileCategoryFragment;
import com.vellefen.eresept.fragment.profile.ProfileEmailFragment;
import com.vellefen.eresept.fragment.profile.ProfileInfoFragment;
import com.vellefen.eresept.fragment.profile.ProfileMembershipFragment;
import com.vellefen.eresept.fragment.profile.ProfilePasswordFragment;
import com.vellefen.eresept.fragment.profile.ProfilePharmacyFragment;
import com.vellefen.eresept.gcm.GcmRegistrationService;
import com.vellefen.eresept.model.Notification;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile of a logged-in user: the overview in MainActivity, the editors in ProfileActivity,
 * the push switch and logging out, against the server stand-in. The screen is tall enough to lay
 * out every row.
 */
@Config(qualifiers = "h1200dp")
public class ProfileTest extends AppTest {

    @Test
    public void aMemberSeesTheProfileAndEditsTheirInformation() throws Exception {
        // The member case: rows 1 and 3 show here, while the non-member test below finds row 1
        // GONE and row 3 at zero height.
        MainActivity main = openProfile(registerUser(true));
        assertEquals("Kari Nordmann", text(row(main, 0), R.id.tvUserFullName));
        assertEquals(View.VISIBLE, row(main, 1).getVisibility());
        // Row 3 is checked by height, not visibility, because for non-members it stays in the list
        // but is laid out at zero height.
        assertTrue(row(main, 3).getHeight() > 0);
        assertEquals("Pushvarsler", text(row(main, 8), R.id.tvTitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogout).getVisibility());

        // Position 2 opens the information editor, and openEditor fails if the started intent
        // names another fragment.
        ProfileActivity edit = openEditor(main, 2, ProfileInfoFragment.class);
        assertEquals("Kari", text(edit, R.id.etName));
        assertEquals("91234567", text(edit, R.id.etPhone));
        assertEquals("Storgata 1", text(edit, R.id.etAddress));
        assertEquals("OSLO", text(edit, R.id.etCity));
        type(edit, R.id.etName, "Ola");
        type(edit, R.id.etAddress, "Kirkegata 2");
        save(edit);
        // The editor finishing marks a save that went through, so the toast and both copies of the
        // user are read only after that.
        await(edit::isFinishing);
        assertEquals("Opplysningene er lagret.", ShadowToast.getTextOfLatestToast());
        User user = storedUser();
        assertEquals("Ola", user.getFirstName());
        assertEquals("Kirkegata 2", user.getAddress().getLine1());
        // The server's copy is read back with a new request, which shows the change was sent and
        // not only written to Realm.
        assertEquals("Kirkegata 2", serverUser().getAddress().getLine1());

        // Even a cancelled result with no data makes the header row show the new first name, as
        // the next check expects.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Ola Nordmann", text(row(main, 0), R.id.tvUserFullName));
    }

    @Test
    public void theInformationFormRefusesBadInputAndShowsWhatTheServerSays() throws Exception {
        MainActivity main = openProfile(registerUser(false));
        ProfileActivity edit = openEditor(main, 2, ProfileInfoFragment.class);
        // Four digits fail the local check, so no request is sent and exactly one toast has been
        // shown.
        type(edit, R.id.etPhone, "1234");
        save(edit);
        assertEquals("Ugyldig telefonnummer.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        type(edit, R.id.etPhone, "98765432");
        // The stored token is overwritten before the valid save, so the request carries a session
        // the server rejects as expired.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Session.class).findFirst().setAccessToken("revoked");
        realm.commitTransaction();
        save(edit);
        // A rejected save shows a second toast, leaves the editor open and keeps the stored phone
        // unchanged.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Økten er utløpt. Logg inn på nytt.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("91234567", storedUser().getMobileNumber());
    }

    @Test
    public void becomingAMemberGoesOnToTheMemberClubs() throws Exception {
        MainActivity main = openProfile(registerUser(false));
        assertEquals(View.GONE, row(main, 1).getVisibility());
        assertEquals(0, row(main, 3).getHeight());

        // Position 5 is the membership editor; turning membership on with ibMembership makes the
        // birth year required.
        ProfileActivity edit = openEditor(main, 5, ProfileMembershipFragment.class);
        edit.findViewById(R.id.ibMembership).performClick();
        save(edit);
        assertEquals("Ugyldig fødselsår.", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etBirthYear, "1985");
        save(edit);
        await(edit::isFinishing);
        assertTrue(storedUser().isMembership());
        Session session = Realm.getDefaultInstance().where(Session.class).findFirst();
        // The result of send is cast to a list because that is what a successful VouchersRequest
        // yields for a member.
        assertFalse(((List<?>) send(reply -> new VouchersRequest(session.getAccessToken(), reply::set, reply::set))).isEmpty());

        // The editor's own result code and intent are passed back; that result makes MainActivity
        // start the club editor, which startedEditor then checks.
        shadowOf(main).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ProfileActivity clubs = startedEditor(ProfileCategoryFragment.class);
        assertTrue(row(main, 3).getHeight() > 0);
        // An empty club choice is refused before any request.
        save(clubs);
        assertEquals("Velg minst én klubb.", ShadowToast.getTextOfLatestToast());
        clubs.findViewById(R.id.ivActive).performClick();
        save(clubs);
        await(clubs::isFinishing);
        assertEquals("active", storedUser().getMemberClubs().get(0).getCode());
        // No gender was picked in this flow, yet the server holds male, the value the membership
        // form sent without a pick.
        assertEquals("male", serverUser().getGender().getCode());
    }

    @Test
    public void aMemberChangesTheirPharmacies() throws Exception {
        ProfileActivity edit = openEditor(openProfile(registerUser(true)), 4, ProfilePharmacyFragment.class);
        RecyclerView list = edit.findViewById(R.id.recyclerView);
        // The pharmacy list fills after a network load, so the looper is idled inside the poll
        // until all five rows are bound.
        await(() -> {
            idle();
            return list.getChildCount() == 5;
        });
        // Only the row titled Apotek Majorstuen is clicked; with the one the member already had,
        // two pharmacies are expected afterwards.
        for (int i = 0; i < 5; i++) {
            if (text(list.getChildAt(i), R.id.tvTitle).equals("Apotek Majorstuen")) {
                list.getChildAt(i).performClick();
            }
        }
        save(edit);
        await(edit::isFinishing);
        List<String> names = new ArrayList<>();
        for (Pharmacy pharmacy : serverUser().getPharmacies()) {
            names.add(pharmacy.getName());
        }
        // On the server's copy getName yields these short codes, in this order.
        assertEquals(List.of("bergen-torget", "oslo-majorstuen"), names);
        assertEquals(2, storedUser().getPharmacies().size());
    }

    @Test
    public void theEmailChangesAfterItsChecksAndTheUserLogsInWithIt() throws Exception {
        String email = registerUser(false);
        ProfileActivity edit = openEditor(openProfile(email), 6, ProfileEmailFragment.class);
        // The new address is built from the unique registered one. The confirmation differs only
        // by its prefix, which the first save must refuse.
        String newEmail = "ny." + email;
        type(edit, R.id.etNewEmail, newEmail);
        type(edit, R.id.etConfirmEmail, "annen." + email);
        type(edit, R.id.etPassword, PASSWORD);
        save(edit);
        assertEquals("E-postadressene er ikke like.", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etConfirmEmail, newEmail);
        // Once the addresses match, a four-letter password fails the length check, still before
        // any request.
        type(edit, R.id.etPassword, "kort");
        save(edit);
        assertEquals("Passordet er for kort.", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etPassword, "wrong-password");
        save(edit);
        // A wrong password passes the local checks, so the third toast carries the server's own
        // message and the uid stays the same.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(email, serverUser().getUid());

        // The old token is kept to show that the email change issues a new session.
        String oldToken = Realm.getDefaultInstance().where(Session.class).findFirst().getAccessToken();
        type(edit, R.id.etPassword, PASSWORD);
        save(edit);
        await(edit::isFinishing);
        assertEquals(newEmail, storedUser().getUid());
        assertNotEquals(oldToken, Realm.getDefaultInstance().where(Session.class).findFirst().getAccessToken());
        // Logging in with the old address now fails, so send yields a VolleyError instead of a
        // Session.
        assertTrue(send(reply -> new AuthRequest(email, PASSWORD, reply::set, reply::set)) instanceof VolleyError);
    }

    @Test
    public void thePasswordChangesAfterItsChecksAndTheUserStays() throws Exception {
        String email = registerUser(false);
        // Position 7 opens the password editor.
        ProfileActivity edit = openEditor(openProfile(email), 7, ProfilePasswordFragment.class);
        type(edit, R.id.etCurrentPassword, PASSWORD);
        // The checks run in this order: the new password's length (nytt1 is too short), then
        // whether the two new passwords match, then the current password at the server.
        type(edit, R.id.etNewPassword, "nytt1");
        type(edit, R.id.etConfirmPassword, "nytt1");
        save(edit);
        assertEquals("Passordet er for kort.", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etNewPassword, "nytt-passord");
        type(edit, R.id.etConfirmPassword, "nytt-passord2");
        save(edit);
        assertEquals("Passordene er ikke like.", ShadowToast.getTextOfLatestToast());
        // Fixing the confirmation while breaking the current password lets the form pass its own
        // checks and reach the server.
        type(edit, R.id.etCurrentPassword, "wrong-password");
        type(edit, R.id.etConfirmPassword, "nytt-passord");
        save(edit);
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.etCurrentPassword, PASSWORD);
        save(edit);
        await(edit::isFinishing);
        assertEquals("Opplysningene er lagret.", ShadowToast.getTextOfLatestToast());
        assertEquals(email, storedUser().getUid());
        // The uid is unchanged and the new password logs in, so the account stays the same.
        assertTrue(send(reply -> new AuthRequest(email, "nytt-passord", reply::set, reply::set)) instanceof Session);
    }

    @Test
    public void thePushSwitchIsStoredAndSentWhenPlayServicesArePresent() throws Exception {
        MainActivity main = openProfile(registerUser(false));
        View push = row(main, 8);
        // A selected title marks push as on when the profile first shows.
        assertTrue(push.findViewById(R.id.tvTitle).isSelected());
        // Without Play Services installed, the click stores push as off and starts no service.
        push.performClick();
        assertFalse(Settings.getInstance().isPushNotificationsEnabled());
        assertNull(shadowOf(main).getNextStartedService());

        // A package installed under this name through the shadow PackageManager makes Play
        // Services count as present.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(main.getPackageManager()).installPackage(playServices);
        push.performClick();
        assertTrue(Settings.getInstance().isPushNotificationsEnabled());
        // The second click turns push off again. The loop drains every started service and keeps
        // the last intent, the one carrying false.
        push.performClick();
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedService();
        } while (shadowOf(main).peekNextStartedService() != null);
        assertFalse(intent.getBooleanExtra("allowPushNotifications", true));
        // Robolectric only records started services, so the service is built and run by hand; its
        // run registers the token with the server along with the off flag.
        Robolectric.buildService(GcmRegistrationService.class, intent).create().startCommand(0, 1);
        await(() -> serverUser().getNotifications().size() == 1);
        Notification registration = serverUser().getNotifications().get(0);
        assertEquals(Settings.getInstance().getPushToken(), registration.getToken());
        assertFalse(registration.isSendPushNotifications());
    }

    @Test
    public void logOutCancelsRequestsDropsTheUserAndShowsTheLoginScreen() throws Exception {
        MainActivity main = openProfile(registerUser(true));
        // A non-zero refresh time is set so that logout's reset to zero can be seen.
        Settings.getInstance().setRefreshTime(System.currentTimeMillis());
        // the profile asks for the current user again as it shows, and the user logs out at once
        main.findViewById(R.id.llProfileContainer).performClick();
        // Posting the click queues the logout on the main looper behind the work the profile click
        // scheduled, so both run in the same idle, before the server answers.
        new Handler(Looper.getMainLooper()).post(() -> main.findViewById(R.id.btnLogout).performClick());
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof LoginFragment);
        assertEquals(View.GONE, main.findViewById(R.id.btnLogout).getVisibility());
        // the server answers in turn, so the profile's request has had its answer by now
        send(reply -> new TermsRequest(reply::set, reply::set));
        // The late answer to the profile's request must not have stored the user again; the
        // session and refresh time are gone too.
        assertNull(storedUser());
        assertNull(Realm.getDefaultInstance().where(Session.class).findFirst());
        assertEquals(0, Settings.getInstance().getRefreshTime());
    }

    /**
     * Logs in, opens the profile and waits until ProfileFragment fills flContainer and row 8, the
     * last one used, has a bound view.
     */
    private static MainActivity openProfile(String email) {
        MainActivity main = logIn(email);
        main.findViewById(R.id.llProfileContainer).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ProfileFragment
                && row(main, 8) != null);
        return main;
    }

    /**
     * Clicks the row at the given position and returns the editor that the click started.
     */
    private static ProfileActivity openEditor(MainActivity main, int position, Class<?> fragment) {
        row(main, position).performClick();
        return startedEditor(fragment);
    }

    // Opens the ProfileActivity started last, after checking which editor it shows.
    private static ProfileActivity startedEditor(Class<?> fragment) {
        // Idling first lets the click's startActivity run. Permission requests started along the
        // way are skipped, and the loop expects an editor intent to follow them.
        idle();
        Intent intent;
        do {
            intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        // The editor is chosen by class name in the fragmentClass extra, so this comparison checks
        // that the right row was clicked.
        assertEquals(fragment.getName(), intent.getStringExtra("fragmentClass"));
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        idle();
        return edit;
    }

    /**
     * Returns the item view bound at an adapter position, or null when that position has no view
     * holder yet; openProfile's wait relies on that null.
     */
    private static View row(MainActivity main, int position) {
        idle();
        // The search starts inside flContainer so that the list found belongs to the fragment
        // shown there.
        RecyclerView list = main.findViewById(R.id.flContainer).findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The first User row in the default Realm, which is null once logout has deleted it.
     */
    private static User storedUser() {
        return Realm.getDefaultInstance().where(User.class).findFirst();
    }

    // The user as the server has it now.
    private static User serverUser() {
        // Uses the stored session's token, so after an email change it follows the new session.
        Session session = Realm.getDefaultInstance().where(Session.class).findFirst();
        return (User) send(reply -> new CurrentUserRequest(session.getAccessToken(), reply::set, reply::set));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the tap so local validation toasts can be asserted at once; server replies still
     * need await.
     */
    private static void save(ProfileActivity edit) {
        edit.findViewById(R.id.btnSave).performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks due now on the paused main looper, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
