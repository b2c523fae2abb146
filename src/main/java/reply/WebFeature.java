/*
 * Names an androidx.webkit feature and asks the WebView on every call whether it supports it;
 * messageListener names the web message listener feature.
 */
package reply;

import androidx.webkit.WebViewFeature;

import feature.FeatureFlags;

/** An androidx.webkit feature that the WebView may or may not offer. */
public final class WebFeature {
    public static final WebFeature messageListener = new WebFeature(WebViewFeature.WEB_MESSAGE_LISTENER);

    public final String name;

    public WebFeature(String name) {
        this.name = name;
    }

    public final boolean isSupported() {
        return FeatureFlags.isEnabled(name);
    }
}
