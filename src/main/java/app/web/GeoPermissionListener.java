/*
 * Answers a page's geolocation request once the location permission result is known, telling
 * WebView whether the stored origin may use location.
 */
package app.web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.GeolocationPermissions;

import permissions.PermissionChecks;

public final class GeoPermissionListener implements PermissionCallback {
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final ChromeClientHandler handler;

    public GeoPermissionListener(GeolocationPermissions.Callback callback, String origin, ChromeClientHandler handler) {
        this.callback = callback;
        this.origin = origin;
        this.handler = handler;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        Log.i("milf","no geo perm");
        if (granted) {
            // The arguments are origin, allow and retain; passing false for retain keeps the grant
            // from being remembered for the origin.
            this.callback.invoke(this.origin,true,false);
        } else {
            boolean already_granted = false;
            // On Android 12 and later, a denied request can still leave coarse location granted;
            // in that case the origin is allowed anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecks.check(this.handler.activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    already_granted = true;
                }
            }
            if (already_granted) {
                this.callback.invoke(this.origin,true,false);
            } else {
                this.callback.invoke(this.origin,false,false);
            }
        }
    }
}
