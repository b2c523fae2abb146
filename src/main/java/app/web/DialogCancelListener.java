/*
 * Resolves a JavaScript dialog that is dismissed without a button, for example by the back key;
 * every mode ends in cancel, so such a dismissal never counts as a confirmation.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final JsResult result;

    public DialogCancelListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The result must be resolved on every path, because the page's script waits on it until
        // confirm or cancel is called.
        switch (mode) {
            case 0:
                dialog.dismiss();
                this.result.cancel();
                return;
            case 1:
                dialog.dismiss();
                this.result.cancel();
                return;
            default:
                {
                    // Any other mode belongs to a prompt dialog
                    dialog.dismiss();
                    this.result.cancel();
                    return;
                }
        }
    }
}
