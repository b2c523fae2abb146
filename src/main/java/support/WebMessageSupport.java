/*
 * Registers a web message listener, so frames from the allowed origins get a JavaScript object
 * named GOOJE_BRIDGE whose posts reach the listener.
 */
package support;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.Set;

public final class WebMessageSupport {
    private WebMessageSupport() {
    }

    /** Registers the listener under the bridge's name for the page's origins. */
    public static void addListener(WebView webView, Set<String> origins, WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(webView, "GOOJE_BRIDGE", origins, listener);
    }
}
