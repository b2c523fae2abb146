/*
 * Runs one script in a WebView once posted, because evaluateJavascript must be called on the
 * WebView's thread.
 */
package tasks;

import android.webkit.WebView;

/** Evaluates a script in the WebView; posted to the WebView's thread. */
public final class ScriptRunnable implements Runnable {
    public final WebView webView;
    public final String script;

    /** kind is the poster's task number: 2, a script, is the only task there is. */
    public ScriptRunnable(WebView webView, int kind, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        // The null callback discards the script's result.
        webView.evaluateJavascript(script, null);
    }
}
