/*
 * Robolectric tests drive MainActivity's navigation drawer: the menu button opens and closes it,
 * back closes it before the activity finishes, and the menu rows lead to the map, the pharmacy
 * page, the webshop and the magazine. The webshop row adds an ssotoken to the address only while
 * the stored session's token works. Three helpers support each check. settle advances the main
 * looper and draws frames so the drawer's slide completes. clickRow taps a laid-out menu row.
 * nextStarted waits for the next started activity and skips permission requests.
 */
package com.vellefen.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.MapFragment;
import com.vellefen.eresept.model.Session;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

public class DrawerMenuTest extends AppTest {

    @Test
    public void theMenuButtonOpensTheMenuAndItsRowsLeadOn() {
        // Starting on LoginFragment makes the switch to MapFragment after tapping row 0 a visible
        // change.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("fragmentClass", LoginFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);

        main.findViewById(R.id.ibMenu).performClick();
        // Without settle the drawer would still be mid-slide, and isDrawerOpen would report it
        // closed.
        settle(main);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.rlMenuContainer)));
        clickRow(main, 0);
        settle(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.rlMenuContainer)));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MapFragment);

        clickRow(main, 1);
        assertEquals("https://www.pharmacy.example/e-resept", nextStarted(Intent.ACTION_VIEW).getDataString());

        // Row 3 starts an explicit intent to WebViewActivity, so nextStarted expects a null
        // action.
        clickRow(main, 3);
        Intent magazine = nextStarted(null);
        assertEquals(WebViewActivity.class.getName(), magazine.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, magazine).setup().get();
        // Idling lets WebViewActivity run its posted work before its title and loaded URL are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Magasin", ((TextView) web.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals(Api.Url.MAGAZINE, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theMenuButtonTogglesTheMenuAndBackClosesItBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.ibMenu).performClick();
        settle(main);
        main.findViewById(R.id.ibMenu).performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.rlMenuContainer)));

        main.findViewById(R.id.ibMenu).performClick();
        settle(main);
        // The first back press only closes the open drawer. The second, with the drawer closed,
        // finishes the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.rlMenuContainer)));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theWebshopOpensWithAnSsoTokenWhenLoggedInElseThePlainAddress() throws Exception {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickRow(guest, 2);
        assertEquals("https://www.pharmacy.example", nextStarted(Intent.ACTION_VIEW).getDataString());

        MainActivity loggedIn = logIn(registerUser(false));
        clickRow(loggedIn, 2);
        // The token part must be exactly 36 characters of lowercase hex digits and dashes.
        assertTrue(nextStarted(Intent.ACTION_VIEW).getDataString().matches("https://www\\.pharmacy\\.example\\?ssotoken=[0-9a-f-]{36}"));
        // A dialog was shown during this flow and must already be dismissed when the browser
        // intent starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // With the session's access token overwritten, the test expects the plain address, with no
        // token appended.
        realm.where(Session.class).findFirst().setAccessToken("revoked");
        realm.commitTransaction();
        realm.close();
        clickRow(loggedIn, 2);
        assertEquals("https://www.pharmacy.example", nextStarted(Intent.ACTION_VIEW).getDataString());
    }

    /**
     * Robolectric draws no frames by itself, and the drawer slides only as frames are drawn.
     */
    private static void settle(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size so draw has a target. Twenty frames of 50 ms
        // advance the clock by one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    private static void clickRow(MainActivity main, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // relies on the drawer content having been laid out by setup.
        RecyclerView menu = main.findViewById(R.id.rlMenuContainer).findViewById(R.id.recyclerView);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(String action) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Each poll takes one started intent and drops permission requests. The first other intent
        // is kept, which makes the condition true.
        await(() -> {
            Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            // the map screen asks for the location permission as it opens
            if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                next.set(started);
            }
            return next.get() != null;
        });
        assertEquals(action, next.get().getAction());
        return next.get();
    }
}
