/*
 * Routes activity-launcher results back to the handler. Mode 0 receives a permission-request map
 * and reports to the handler's permission callback whether every entry was granted. Any other mode
 * receives an ActivityResult and passes it to the handler's current result listener. Both paths
 * read the handler's fields when the result arrives, so whichever callback was stored last
 * receives it.
 */
package app.web;

import java.util.Map;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PermissionResultListener implements ActivityResultCallback {
    public final int mode;
    public final ChromeClientHandler handler;
    public PermissionResultListener(ChromeClientHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void onActivityResult(Object output) {
        switch (mode) {
            case 0:
                {
                    // Permission request result: granted only if every permission was granted
                    Map map = (Map) output;
                    if (this.handler.permissionCallback != null) {
                        // An empty map leaves allGranted true, while a single false entry, say
                        // camera true and audio false, makes it false.
                        boolean allGranted = true;
                        for (Object o : map.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            if (!((Boolean) entry.getValue()).booleanValue()) {
                                allGranted = false;
                            }
                        }
                        this.handler.permissionCallback.onPermissionResult(allGranted);
                    }
                    return;
                }
            default:
                {
                    ActivityResult result = (ActivityResult) output;
                    ActivityResultListener listener = this.handler.resultListener;
                    if (listener != null) {
                        listener.onResult(result);
                    }
                    return;
                }
        }

    }
}
