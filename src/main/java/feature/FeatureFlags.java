/*
 * Asks the installed WebView whether it supports an androidx.webkit feature; the answer is never
 * cached.
 */
package feature;

import androidx.webkit.WebViewFeature;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** Whether the WebView offers the androidx.webkit feature of that name. */
    public static boolean isEnabled(String name) {
        return WebViewFeature.isFeatureSupported(name);
    }
}
