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
        int i = 0;
        int len2 = input_text.length() - 1;
        boolean startFound = false;
        while (i <= len2) {
            char c = input_text.charAt(!startFound ? i : len2);
            boolean isSpace = c < ' ' || c == ' ';
            if (!startFound) {
                if (!isSpace) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!isSpace) {
                break;
            } else {
                len2--;
            }
        }

        String trimmed = input_text.subSequence(i, len2 + 1).toString();
        this.promptResult.confirm(trimmed);
    }
}
