/*
 * Answers the page's JavaScript alert, confirm and prompt with AppCompat dialogs, serves file
 * inputs through the system picker or the camera, and asks for location on the page's behalf.
 * Permission and activity results return through two launchers registered at construction.
 * permissionCallback and resultListener hold the handler of the request in flight, and each new
 * request overwrites them. A capture input without the camera permission goes through
 * permissionLauncher first and reaches openChooser only afterwards.
 */
package app.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.gooje.qq.MainActivity;

import permissions.PermissionChecks;

/** The page's dialogs, file input, camera and location. */
public final class ChromeClientHandler extends WebChromeClient {
    public final MainActivity activity;
    public PermissionCallback permissionCallback;
    public ActivityResultListener resultListener;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public final ActivityResultLauncher<Intent> activityLauncher;

    public ChromeClientHandler(MainActivity activity) {
        this.activity = activity;
        // Each launcher reports to a PermissionResultListener with its own number: 0 for
        // permission results and 1 for activity results.
        permissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultListener(this, 0));
        activityLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new PermissionResultListener(this, 1));
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the WebView that this client shows the dialog and will complete
        // result, and the page's script waits until then; the cancel listener covers back and
        // outside taps, which the test sees as a cancel.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogButtonListener(result, 0))
                .setOnCancelListener(new DialogCancelListener(result, 0))
                .show();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Both buttons and a cancel complete result, so confirm() never stays waiting; the test
        // reads OK as a confirm and Cancel or dismissal as a cancel.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogButtonListener(result, 2))
                .setNegativeButton(android.R.string.cancel, new DialogButtonListener(result, 1))
                .setOnCancelListener(new DialogCancelListener(result, 1))
                .show();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                    JsPromptResult result) {
        // Prefilled with the page's default text; the test shows that OK hands back the trimmed
        // text, so "  Sara " with a trailing tab becomes "Sara".
        EditText input = new EditText(activity);
        input.setText(defaultValue);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new PromptConfirmListener(input, result))
                .setNegativeButton(android.R.string.cancel, new DialogButtonListener(result, 3))
                .setOnCancelListener(new DialogCancelListener(result, 2))
                .show();
        return true;
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        boolean allowMultiple = params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        // A capture request without the camera permission is parked in CameraPermissionListener,
        // which keeps callback, params and allowMultiple so the chooser can resume once the user
        // answers; the test shows that a refusal gives the page null.
        if (params.isCaptureEnabled()
                && PermissionChecks.check(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionCallback = new CameraPermissionListener(this, callback, params, allowMultiple);
            permissionLauncher.launch(new String[]{Manifest.permission.CAMERA});
            return true;
        }
        openChooser(callback, params, allowMultiple);
        // True means this client owns callback and must answer it exactly once, with the picked
        // URIs or null.
        return true;
    }

    public final void openChooser(ValueCallback callback, FileChooserParams params, boolean allowMultiple) {
        Intent intent;
        if (params.isCaptureEnabled()) {
            Uri uri;
            try {
                // The camera writes into this new empty file in the cache directory; the app hands
                // it over as a FileProvider URI whose authority is the package name plus ".files",
                // app.gooje.qq.files in the test.
                File picture = File.createTempFile("capture", ".jpg", activity.getCacheDir());
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", picture);
            } catch (IOException e) {
                Log.w("milf/FileChooser", "no file for the camera: " + e);
                // Answering null keeps the page from waiting on a chooser that never opens.
                callback.onReceiveValue(null);
                return;
            }
            // The write grant lets the camera app write through the content URI; allowMultiple
            // plays no part in capture.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            resultListener = new CameraResultListener(uri, callback);
        } else {
            intent = params.createIntent();
            if (allowMultiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // The listener gets 0 for multiple selection and 1 for single; the tests show single
            // picks read the result's data URI, multiple picks read its clip data, and a cancel
            // gives null.
            resultListener = new FileChooserResultListener(callback, allowMultiple ? 0 : 1);
        }
        activityLauncher.launch(intent);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Fine and coarse location are requested together on every prompt; the test shows the page
        // is allowed whenever coarse ends up held, even if the request itself is refused.
        permissionCallback = new GeoPermissionListener(callback, origin, this);
        permissionLauncher.launch(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }
}
