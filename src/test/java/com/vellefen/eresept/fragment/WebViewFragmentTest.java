/*
 * Drives WebViewActivity under Robolectric to check four behaviours of its web view: which URL it
 * loads, how the progress bar follows page progress, how link clicks are routed, and how a
 * main-frame load error swaps the page for a reload button. Each test starts the activity through
 * open, which also idles the main looper so the first load has happened before the shadow is read.
 * The tests then call the clients that the activity installed on the web view directly, in place
 * of the browser engine, and read the outcome back from the shadow and the views.
 */
package com.vellefen.eresept.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.R;
import com.vellefen.eresept.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

public class WebViewFragmentTest extends AppTest {

    /**
     * Both fields are set by open, so every test must call open before touching them.
     */
    private WebViewActivity activity;
    private WebView webView;

    /**
     * Builds the activity with the url and title extras, and runs setup through create, start and
     * resume. It returns the web view's shadow so a test can read the last loaded URL and the
     * installed clients.
     */
    private ShadowWebView open(String url) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Tilbud");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs the work that setup posted to the main looper, so anything the activity queued has
        // happened before the web view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.webView);
        return shadowOf(webView);
    }

    @Test
    public void loadsTheBarePageShowsProgressAndOffersReloadAfterAnError() {
        ShadowWebView shadow = open("https://www.pharmacy.example/tilbud");
        // The page is loaded with bare=true added as a query parameter, and because this URL had
        // no query the separator is "?".
        assertEquals("https://www.pharmacy.example/tilbud?bare=true", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" Vellefen/2.0.11"));

        ProgressBar progress = activity.findViewById(R.id.progressBar);
        // Any progress below 100 shows the bar and copies the value into it; 100 hides it with
        // GONE.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        WebViewClient client = shadow.getWebViewClient();
        // A true result means the client loaded the link itself. Here the link already has id=2,
        // so the flag is joined with "&" and not "?".
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.pharmacy.example/vare?id=2"));
        assertEquals("https://www.pharmacy.example/vare?id=2&bare=true", shadow.getLastLoadedUrl());
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A failed sub-resource, such as an image that is not for the main frame, leaves the page
        // visible and the reload container hidden.
        client.onReceivedError(webView, request("https://cdn.pharmacy.example/logo.png", false), error);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llReloadContainer).getVisibility());
        client.onReceivedError(webView, request("https://www.pharmacy.example/vare?id=2&bare=true", true), error);
        // A main-frame failure hides the page with INVISIBLE rather than GONE and shows the reload
        // container.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llReloadContainer).getVisibility());

        // Loading a different URL first means the next assertion can only pass if the button loads
        // the failed page's URL again.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.btnReload).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llReloadContainer).getVisibility());
        assertEquals("https://www.pharmacy.example/vare?id=2&bare=true", shadow.getLastLoadedUrl());
        // The web view becomes visible again only once a new page starts, so its visibility is
        // checked after onPageStarted.
        client.onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void nonWebLinksGoToTheSystemWhereAnAppTakesThem() {
        ShadowWebView shadow = open("https://www.pharmacy.example/kontakt");
        WebViewClient client = shadow.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "tel:22334455"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("tel");
        // Implicit startActivity resolution only matches filters that carry CATEGORY_DEFAULT, so
        // without it the dialer would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(dialer, filter);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:22334455"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:22334455", call.getDataString());
    }

    /**
     * Only the URL and the main-frame flag vary; the other fields return fixed values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
