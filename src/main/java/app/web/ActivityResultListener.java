/*
 * Callback that receives the outcome of an activity launched for a result.
 */
package app.web;

import androidx.activity.result.ActivityResult;

public interface ActivityResultListener {
    void onResult(ActivityResult result);
}
