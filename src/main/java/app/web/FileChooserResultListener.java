/*
 * Turns the result of a file-picking activity into the URI array that a WebView file chooser
 * callback expects. Mode 0 handles pickers that may return several files, and any other mode reads
 * one URI from the returned intent. Every path calls the callback exactly once, passing null when
 * nothing was chosen.
 */
package app.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;

public final class FileChooserResultListener implements ActivityResultListener {
    public final int mode;
    public final ValueCallback callback;

    public FileChooserResultListener(ValueCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onResult(ActivityResult result) {
        switch (mode) {
            case 0:
                {
                    // Picker result, possibly with several files
                    int result_code = result.getResultCode();
                    Intent data = result.getData();
                    Uri[] uri_arr = null;
                    if (result_code == Activity.RESULT_OK) {
                        // Multiple selections arrive as ClipData; for example, three picked files
                        // give itemCount 3 and an array of those three URIs in the same order.
                        if (data != null && data.getClipData() != null) {
                            ClipData clipData = data.getClipData();
                            int itemCount = clipData.getItemCount();
                            uri_arr = new Uri[itemCount];
                            for (int i = 0; i < itemCount; i++) {
                                uri_arr[i] = clipData.getItemAt(i).getUri();
                            }
                        } else {
                            // Without ClipData, the platform's FileChooserParams.parseResult
                            // builds the array from the result code and the intent.
                            uri_arr = WebChromeClient.FileChooserParams.parseResult(result_code, data);
                        }
                    } else {
                        uri_arr = WebChromeClient.FileChooserParams.parseResult(result_code, data);
                    }

                    this.callback.onReceiveValue(uri_arr);
                    return;
                }
            default:
                {
                    // Single result taken from the returned intent's data
                    Uri[] uri_arr;
                    // Both checks are needed, so a cancelled activity, or one that returns no
                    // intent, yields null instead of an array.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        uri_arr = new Uri[]{result.getData().getData()};
                    } else {
                        uri_arr = null;
                    }
                    this.callback.onReceiveValue(uri_arr);
                    return;
                }
        }
    }
}
