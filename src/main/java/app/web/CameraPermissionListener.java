/*
 * Continues a page's file-chooser request once the camera permission answer arrives. A grant
 * reopens the chooser through the handler with the original callback, parameters and multi-select
 * flag. A refusal ends the request with no files.
 */
package app.web;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public final class CameraPermissionListener implements PermissionCallback {
    public final WebChromeClient.FileChooserParams params;
    public final ValueCallback callback;
    public final ChromeClientHandler handler;
    public final boolean allowMultiple;
    public CameraPermissionListener(
            ChromeClientHandler handler,
            ValueCallback callback,
            WebChromeClient.FileChooserParams params,
            boolean allowMultiple
    ) {
        this.handler = handler;
        this.callback = callback;
        this.params = params;
        this.allowMultiple = allowMultiple;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            this.handler.openChooser(this.callback,this.params,this.allowMultiple);
        } else {
            Log.w("milf/FileChooser", "Camera permission not granted");
            // Null tells WebView that no file was picked, so the page's pending request is
            // completed instead of being left waiting.
            this.callback.onReceiveValue(null);
        }
    }

}
