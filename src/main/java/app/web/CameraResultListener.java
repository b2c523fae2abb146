/*
 * Delivers a camera capture to the page: on success the page gets the single URI that was fixed
 * when the listener was made, otherwise null.
 */
package app.web;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;

public final class CameraResultListener implements ActivityResultListener {
    public final Uri uri;
    public final ValueCallback callback;

    public CameraResultListener(Uri uri, ValueCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void onResult(ActivityResult result) {
        // Any result other than RESULT_OK, such as a cancel, stays null and reports no file.
        Uri[] uri_arr = null;
        if (result.getResultCode() == Activity.RESULT_OK) {
            uri_arr = new Uri[]{this.uri};
        }


        this.callback.onReceiveValue(uri_arr);
    }
}
