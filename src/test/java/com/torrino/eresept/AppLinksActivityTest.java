/*
 * Checks app link handling in two steps. First, the package manager must resolve a browsable view
 * link to exactly one activity of this app, while another path of the same site resolves to none.
 * Second, the link activity must hand off to the start screen and close.
 */
package com.torrino.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class AppLinksActivityTest extends AppTest {

    @Test
    public void anAppLinkOpensTheAppThroughStartActivity() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pharmacy.example/app/tilbud"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
        // setPackage limits the query to this app, so a count of one means exactly one of its
        // activities accepts the link.
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, handlers.size());
        assertEquals(AppLinksActivity.class.getName(), handlers.get(0).activityInfo.name);
        // the app's own other pages, such as the menu's e-prescription site, stay in the browser
        assertTrue(context.getPackageManager().queryIntentActivities(
                new Intent(link).setData(Uri.parse("https://www.pharmacy.example/e-resept")), 0).isEmpty());

        AppLinksActivity activity = Robolectric.buildActivity(AppLinksActivity.class, link).setup().get();
        // Idling the main looper runs what the activity posted during setup, so a hand-off that is
        // posted rather than started at once is still seen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Checks that the link activity closes itself after the hand-off instead of staying open
        // under the start screen.
        assertTrue(activity.isFinishing());
    }
}
