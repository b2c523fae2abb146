/*
 * Service worker client that intercepts nothing: returning null for every request lets WebView
 * load it normally.
 */
package app.web;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public final class EmptyServiceWorkerClient extends ServiceWorkerClient {
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebResourceRequest request) {
        return null;
    }
}
