/*
 * Drives the start screen through each of its routes. These are the first-launch splash and then
 * the buttons, skipping to the map, joining or logging in through the login screen, a returning
 * launch that needs no click, and a push redirect that ends in the web view. Each case builds
 * StartActivity through startScreen, which waits out the splash. openNext then follows the started
 * MainActivity to read the fragment it shows.
 */
package com.torrino.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.SignUpActivity;
import com.vellefen.eresept.WebViewActivity;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.MapFragment;
import com.vellefen.eresept.fragment.MembershipFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartActivityTest extends AppTest {

    @Test
    public void firstUseShowsTheSplashThenTheStartScreenAndSkipOpensTheMap() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // At 1400 ms the splash is still up, so btnSkip is not in the view tree yet; after 200 ms
        // more, 1600 in all, the buttons exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(start.findViewById(R.id.btnSkip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        for (int id : new int[]{R.id.btnJoin, R.id.btnLogin, R.id.btnSkip}) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
        start.findViewById(R.id.btnSkip).performClick();
        assertTrue(start.isFinishing());
        assertTrue(openNext(start) instanceof MapFragment);
    }

    @Test
    public void joinAndLoginOpenTheLoginScreenJoinWithTheSignUp() {
        // Each button gets its own StartActivity, so one click's started intent is not taken by
        // the other's openNext.
        StartActivity join = startScreen(null);
        StartActivity login = startScreen(null);
        join.findViewById(R.id.btnJoin).performClick();
        Fragment joined = openNext(join);
        assertTrue(joined instanceof LoginFragment);
        // Join differs from login only here: the login screen it opens goes straight on to
        // SignUpActivity, while a plain login starts nothing.
        Intent signUp = shadowOf(joined.getActivity()).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        login.findViewById(R.id.btnLogin).performClick();
        Fragment loggingIn = openNext(login);
        assertTrue(loggingIn instanceof LoginFragment);
        assertNull(shadowOf(loggingIn.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aReturningUserGoesStraightOnAMemberToTheMemberPage() throws Exception {
        StartActivity first = startScreen(null);
        first.findViewById(R.id.btnSkip).performClick();
        openNext(first);
        // Skipping once is enough for the next launch to finish on its own and open the map
        // without a click.
        StartActivity again = startScreen(null);
        assertTrue(again.isFinishing());
        assertTrue(openNext(again) instanceof MapFragment);

        // With a member logged in, the next launch opens the member page instead of the map.
        logIn(registerUser(true));
        assertTrue(openNext(startScreen(null)) instanceof MembershipFragment);
    }

    @Test
    public void aRedirectUrlEndsInTheWebViewShowingIt() {
        // The url already has a query, so the web view is expected to append bare=true with &
        // rather than ?, turning ?id=7 into ?id=7&bare=true.
        String url = "https://www.pharmacy.example/tilbud?id=7";
        StartActivity start = startScreen(url);
        start.findViewById(R.id.btnSkip).performClick();
        MainActivity main = (MainActivity) openNext(start).getActivity();

        Intent web = shadowOf(main).getNextStartedActivity();
        // Only one intent is passed over, so a second extra start before the web view intent would
        // fail the class check below.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(web.getAction())) {
            // the map screen asks for the location permission as it opens
            web = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity webActivity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url + "&bare=true", shadowOf((WebView) webActivity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Starts the app, with a push's redirectUrl if one is given, and waits out the splash.
     */
    private static StartActivity startScreen(String redirectUrl) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StartActivity.class);
        // A null redirectUrl goes in as a null extra, which reads back as null, the same as having
        // no push.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent.putExtra("redirectUrl", redirectUrl)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start;
    }

    /**
     * Builds the MainActivity that the start started, and returns the fragment it shows.
     */
    private static Fragment openNext(StartActivity start) {
        // Robolectric hands out started intents in order and consumes each one, so repeated calls
        // move on to later starts.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records starts but does not launch them, so the intent is replayed into a
        // new MainActivity here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }
}
