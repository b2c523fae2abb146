/*
 * Robolectric tests that launch MainActivity and check its WebView setup, then call the WebView
 * client directly. They cover which links stay in the page and which leave for other apps, the
 * cookie flush after each page, and the error overlay. Each test launches its own activity and
 * destroys it afterwards. The counting cookie manager is swapped in only for the cookie test.
 */
package app.gooje.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ServiceWorkerController;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.web.AppWebViewClient;
import app.web.ChromeClientHandler;
import app.web.EmptyServiceWorkerClient;
import app.web.JsBridge;
import stubs.ShadowServiceWorkerController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that close() can destroy the activity that launch() built.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity to resumed, so onCreate has finished and the first URL is
        // already loaded.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return controller.get();
    }

    /** AppCompat keeps every live activity to switch its night mode: end each one. */
    @After
    public void close() {
        controller.destroy();
    }

    /**
     * A minimal request for the client's callbacks: only the URL and the main frame flag vary, and
     * every request is a GET with a user gesture and no headers.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Counts the flushes of the cookie store that the WebView client writes to. */
    @Implements(CookieManager.class)
    public static class ShadowFlushCountingCookieManager {
        /**
         * Static and never reset, so the cookie test compares counts before and after instead of
         * absolute values.
         */
        static int flushes;
        /**
         * One shared instance, so every getInstance call made by the app reaches the counting
         * flush.
         */
        static final CookieManager manager = new RoboCookieManager() {
            @Override
            public void flush() {
                flushes++;
            }
        };

        @Implementation
        protected static CookieManager getInstance() {
            return manager;
        }
    }

    @Test
    public void startShowsThePageWithItsClientsAndStatus() {
        ShadowChoreographer.setPaused(true); // Robolectric ends an endless animation after one repeat
        MainActivity activity = launch();
        // Found through the activity, which shows that the binding's root became the content view.
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView instanceof GoojeWebView);
        assertEquals("https://site.example/", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(shadow.getWebViewClient() instanceof AppWebViewClient);
        assertTrue(shadow.getWebChromeClient() instanceof ChromeClientHandler);
        // MainActivity keeps no reference to the bridge, so this passes only if the JsBridge
        // constructor registers itself under the bridge's name.
        assertTrue(shadow.getJavascriptInterface("GOOJE_BRIDGE") instanceof JsBridge);
        // ServiceWorkerController is process-wide, and the shadow's controller records the client
        // that MainActivity set.
        ShadowServiceWorkerController.Controller controller =
                (ShadowServiceWorkerController.Controller) ServiceWorkerController.getInstance();
        assertTrue(controller.client instanceof EmptyServiceWorkerClient);
        assertEquals(View.VISIBLE, activity.statusView.view.getVisibility());
        assertTrue(activity.statusView.animator.isRunning());
    }

    @Test
    public void linksLoadSitePagesOpenTelegramAndRedirectsOutside() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Pages on the site stay in the WebView: false lets the load go ahead, and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://site.example/news/?id=3", true)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Telegram links leave the WebView and open in an ACTION_VIEW intent for the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://t.me/gooje", true)));
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.me/gooje", telegram.getDataString());

        // The target travels percent-encoded in the url parameter, with ':' '/' '?' and '='
        // written as %3A, %2F, %3F and %3D; the client decodes it and opens it as a browsable VIEW
        // intent.
        String redirect = "https://site.example/external-redirect/?url=" + Uri.encode("https://other.example/a?b=c");
        assertTrue(client.shouldOverrideUrlLoading(webView, request(redirect, true)));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/a?b=c", outside.getDataString());
        assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));

        // A redirect without a url parameter and a link to another host are both swallowed: true
        // blocks the load, and the null next intent shows that neither started an activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://site.example/external-redirect/", true)));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://evil.example/", true)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).checkActivities(true); // a scheme that no app opens
        String noApp = "https://site.example/external-redirect/?url=" + Uri.encode("nosuchapp:open");
        // With activity checking on, startActivity throws when nothing resolves, and the client
        // must still return true without crashing.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(noApp, true)));
    }

    @Test
    @Config(shadows = ShadowFlushCountingCookieManager.class)
    public void cookiesAreFlushedAfterEachPage() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        // Read after launch, so flushes from the first load do not count.
        int before = ShadowFlushCountingCookieManager.flushes;
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://site.example/");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://site.example/b/");
        assertEquals(before + 2, ShadowFlushCountingCookieManager.flushes);
    }

    @Test
    public void onlyMainFrameErrorsShowTheErrorState() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        View status = activity.statusView.view;
        // Starts hidden, so only a change made by the client shows up.
        status.setVisibility(View.GONE);

        // A failed image, which is not the main frame, must leave the overlay hidden.
        client.onReceivedError(webView, request("https://site.example/a.png", false), error);
        assertEquals(View.GONE, status.getVisibility());

        // A failure of the main frame shows the overlay with the error text.
        client.onReceivedError(webView, request("https://site.example/", true), error);
        assertEquals(View.VISIBLE, status.getVisibility());
        TextView text = status.findViewById(R.id.status_text);
        assertEquals(activity.getString(R.string.status_error), text.getText().toString());
    }
}
