/*
 * Exercises push messaging under Robolectric: registering this device's token after login, the
 * profile switch that turns pushes off, building notifications from incoming messages, and opening
 * a notification's link. Server state is reached through the AppTest helpers registerUser, logIn,
 * send and await, and this device's server record is read back with serverEntry. Service starts
 * are not run automatically. The shadow application queues them, nextService takes them in order
 * and runRegistration runs one, so each test must take or drain the starts in the order the app
 * made them.
 */
package com.vellefen.eresept.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.torrino.eresept.StartActivity;
import com.torrino.eresept.gcm.GcmListenerService;
import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.WebViewActivity;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.fragment.ProfileFragment;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

public class PushNotificationsTest extends AppTest {

    @Test
    public void aLoginRegistersThisDevicesTokenAndThePushSwitchChangesItsChoice() throws Exception {
        // With the Play services package present, the app starts a registration after login.
        playServices(true);
        MainActivity main = logIn(registerUser(false));

        // The first queued start is the registration made at login. Running it stores a push token
        // locally and records it at the server with pushes on.
        assertTrue(runRegistration().getBooleanExtra("allowPushNotifications", false));
        String token = Settings.getInstance().getPushToken();
        assertNotNull(token);
        // The server record is found by matching the locally stored token, and it is marked with
        // the device type mobile_android.
        com.vellefen.eresept.model.Notification entry = serverEntry();
        assertEquals("mobile_android", entry.getDevice());
        assertTrue(entry.isSendPushNotifications());
        // MembershipFragment resumed: registered again
        assertTrue(nextService().getBooleanExtra("allowPushNotifications", false));

        RecyclerView rows = openProfile(main);
        // Opening the profile starts another registration with pushes on. It has to be taken here
        // so that runRegistration below gets the start made by the switch.
        assertTrue(nextService().getBooleanExtra("allowPushNotifications", false));
        // Tapping the switch turns the local setting off and queues a registration carrying false.
        clickPushRow(rows);
        assertFalse(Settings.getInstance().isPushNotificationsEnabled());
        assertFalse(runRegistration().getBooleanExtra("allowPushNotifications", true));
        // Registering again keeps the same token and changes only the server flag. The record
        // count of 1 shows the record was updated, not added.
        assertEquals(token, Settings.getInstance().getPushToken());
        assertFalse(serverEntry().isSendPushNotifications());
        assertEquals(1, currentUser().getNotifications().size());
    }

    @Test
    public void withoutPlayServicesNothingStartsAndALaterLoginReadsTheSwitchFromTheServer() throws Exception {
        playServices(true);
        String email = registerUser(false);
        MainActivity main = logIn(email);
        // Running the registration once makes the server hold a record with pushes on before Play
        // services go away.
        runRegistration();
        playServices(false);
        // Draining the starts made so far means a null from nextService later proves that nothing
        // new was started.
        clearServices();

        clickPushRow(openProfile(main));
        assertFalse(Settings.getInstance().isPushNotificationsEnabled());
        assertNull(nextService());
        // With no registration run, the server record still says pushes are on, while the local
        // setting says off.
        assertTrue(serverEntry().isSendPushNotifications());

        // A fresh login takes the switch from the server record, so the local setting turns back
        // on, and still no service starts.
        logIn(email);
        assertTrue(Settings.getInstance().isPushNotificationsEnabled());
        assertNull(nextService());
    }

    @Test
    public void aPushShowsItsTextsAndTappingItOpensItsLinkInTheWebView() throws Exception {
        logIn(registerUser(false));
        String url = "https://www.pharmacy.example/tilbud?id=7";
        // Arguments are name and value pairs that become the message's extras.
        receive("message", "Nytt tilbud", "title", "Apotek", "subText", "Uke 7", "ticker", "Tilbud", "redirectUrl", url);

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Bundle extras = posted.get(0).extras;
        assertEquals("Nytt tilbud", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Apotek", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Uke 7", extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("Tilbud", posted.get(0).tickerText.toString());

        // Sending the notification's intent starts StartActivity, which is then built by hand
        // because Robolectric does not launch started activities.
        posted.get(0).contentIntent.send();
        Intent start = nextActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, start).setup();
        // Advancing the looper clock by two seconds lets work that StartActivity scheduled within
        // that time run, and that work queues the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Robolectric.buildActivity(MainActivity.class, nextActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = nextActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity webActivity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The redirect already has a query, so the flag is joined with "&".
        assertEquals(url + "&bare=true", shadowOf((WebView) webActivity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPushShowsOnlyWithPushesOnAndAUserStored() throws Exception {
        // No user is logged in yet, so the message posts nothing.
        receive("message", "Hei");
        assertTrue(notifications().isEmpty());

        logIn(registerUser(false));
        // A stored user alone is not enough: with the switch off, nothing is posted either.
        Settings.getInstance().setPushNotificationsEnabled(false);
        receive("message", "Hei");
        assertTrue(notifications().isEmpty());

        Settings.getInstance().setPushNotificationsEnabled(true);
        receive("message", "Hei");
        assertEquals(1, notifications().size());
    }

    @Test
    public void eachPushGetsANewIdAndKeepsTheHelpersDefaultsForWhatItLacks() throws Exception {
        logIn(registerUser(false));
        receive("message", "Hei", "redirectUrl", "https://www.pharmacy.example/a");
        receive("message", "Hallo");

        // a repeated id would have replaced the first
        assertEquals(2, notifications().size());
        NotificationManager manager = ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
        // The counter in Settings starts at 1, so the second push has id 2, and reading it by that
        // id also shows the ids differ.
        Notification second = shadowOf(manager).getNotification(2);
        assertEquals("Hallo", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without title, subText or redirectUrl, the notification falls back to the app name, no
        // sub text and no redirect.
        assertEquals(context().getString(R.string.app_name), second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(second.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        assertEquals("push", second.getChannelId());
        assertEquals(R.mipmap.ic_launcher, second.getSmallIcon().getResId());
        assertTrue((second.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Each notification's pending intent keeps its own extras: the first has its redirect and
        // the second has none.
        assertEquals("https://www.pharmacy.example/a",
                shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent().getStringExtra("redirectUrl"));
        assertNull(shadowOf(second.contentIntent).getSavedIntent().getStringExtra("redirectUrl"));
    }

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The host's part: Google Play services installed on the device, or removed.
     */
    private static void playServices(boolean installed) {
        if (installed) {
            // Only the package name is set; the package manager shadow needs nothing more to list
            // the package as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            shadowOf(context().getPackageManager()).installPackage(info);
        } else {
            shadowOf(context().getPackageManager()).deletePackage("com.google.android.gms");
        }
    }

    /**
     * Pops the next queued service start, or returns null when the queue is empty. Any start that
     * is not the registration service fails the test.
     */
    private static Intent nextService() {
        Intent intent = shadowOf((Application) context()).getNextStartedService();
        if (intent != null) {
            assertEquals(GcmRegistrationService.class.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    private static void clearServices() {
        // The empty loop body just discards each queued start until none are left.
        while (nextService() != null) {
            // the registrations that came before
        }
    }

    /**
     * Runs the registration service that the app started last, as the phone would, until it stops.
     */
    private static Intent runRegistration() {
        // Takes the next queued start and delivers its intent with flags 0 and start id 1. The
        // work finishes asynchronously, so the test waits until the service stops itself before
        // reading any results.
        Intent intent = nextService();
        ServiceController<GcmRegistrationService> service =
                Robolectric.buildService(GcmRegistrationService.class, intent).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        return intent;
    }

    private static User currentUser() {
        Realm realm = Realm.getDefaultInstance();
        // Takes the access token of the first stored session and closes the Realm before the
        // network call. The cast assumes the request succeeded, because the error callback writes
        // into the same reply.
        String token = realm.where(Session.class).findFirst().getAccessToken();
        realm.close();
        return (User) send(reply -> new CurrentUserRequest(token, reply::set, reply::set));
    }

    /**
     * This device's entry in the user's mobileIdList at the server.
     */
    private static com.vellefen.eresept.model.Notification serverEntry() {
        for (com.vellefen.eresept.model.Notification entry : currentUser().getNotifications()) {
            if (entry.getToken().equals(Settings.getInstance().getPushToken())) {
                return entry;
            }
        }
        // Failing here with a message makes a missing server record show up directly, rather than
        // as a NullPointerException later.
        throw new AssertionError("no entry for this device's token");
    }

    private static RecyclerView openProfile(MainActivity main) {
        main.findViewById(R.id.llProfileContainer).performClick();
        // Idling commits the fragment transaction, so that ProfileFragment is in the container
        // when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        return profile.binding.recyclerView;
    }

    private static void clickPushRow(RecyclerView rows) {
        // The push switch is the last row. Scrolling to it first makes sure its view holder is
        // bound, or the lookup below would return null.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(last).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * GCM hands a message to the app's listener service: the sender and the data as extras.
     */
    private static void receive(String... data) {
        // The extra "from" stands for the sender, and the remaining arguments are read in pairs,
        // so an odd count throws ArrayIndexOutOfBoundsException.
        Intent intent = new Intent(context(), GcmListenerService.class).putExtra("from", "sender");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(GcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        return shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Intent nextActivity() {
        // Permission requests are skipped so that the caller gets the next real screen.
        Intent started = shadowOf((Application) context()).getNextStartedActivity();
        // the map screen asks for the location permission as it opens
        while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
            started = shadowOf((Application) context()).getNextStartedActivity();
        }
        return started;
    }
}
