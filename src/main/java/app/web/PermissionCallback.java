/*
 * Receives whether a runtime permission request was granted.
 */
package app.web;

public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
