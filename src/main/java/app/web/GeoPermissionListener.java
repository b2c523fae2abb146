package app.web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.GeolocationPermissions;

import app.gooje.qq.MainActivity;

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
        GeolocationPermissions.Callback callback = this.callback;
        String origin = this.origin;
        if (granted) {
            callback.invoke(origin,true,false);
        } else {
            String[] perm_array = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            boolean already_granted = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MainActivity context = this.handler.activity;
                if (PermissionChecks.check(context, perm_array[0]) == PackageManager.PERMISSION_GRANTED) {
                    already_granted = true;
                }
            }
            if (already_granted) {
                callback.invoke(origin,true,false);
            } else {
                callback.invoke(origin,false,false);
            }
        }
    }
}
