/*
 * Completes a JavaScript prompt with the text typed into the dialog's field, after trimming it.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final JsPromptResult promptResult;

    public PromptConfirmListener(EditText input, JsPromptResult promptResult) {
        this.input = input;
        this.promptResult = promptResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String input_text = input.getText().toString();
        // Strip leading and trailing whitespace and control characters
        int start = 0;
        int end = input_text.length() - 1;
        boolean startFound = false;
        // Characters up to and including space count as blank, as with String.trim; for "  ab \n",
        // start stops at 2 and end drops from 5 to 3, giving "ab".
        while (start <= end) {
            char c = input_text.charAt(!startFound ? start : end);
            boolean isSpace = c < ' ' || c == ' ';
            if (!startFound) {
                if (!isSpace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isSpace) {
                break;
            } else {
                end--;
            }
        }

        // Empty or all-blank input leaves start past end, so the page receives an empty string,
        // never null.
        String trimmed = input_text.subSequence(start, end + 1).toString();
        this.promptResult.confirm(trimmed);
    }
}
