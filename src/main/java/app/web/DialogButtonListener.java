/*
 * Resolves a JavaScript dialog when one of its buttons is pressed, choosing confirm or cancel by
 * the mode the listener was built with.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public DialogButtonListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Modes 0 and 2 confirm, while mode 1 and every other value cancel; each path dismisses
        // the dialog first, so it never stays on screen after the page is answered.
        switch (mode) {
            case 0:
                dialog.dismiss();
                this.result.confirm();
                return;
            case 1:
                dialog.dismiss();
                this.result.cancel();
                return;
            case 2:
                dialog.dismiss();
                this.result.confirm();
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
