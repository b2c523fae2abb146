/*
 * Wraps the androidx reply proxy that WebMessageListenerAdapter takes from the latest message.
 */
package reply;

import androidx.webkit.JavaScriptReplyProxy;

/** The page's side of the web message listener: delegate posts text back to the page. */
public final class ReplyProxy {
    public final JavaScriptReplyProxy delegate;

    public ReplyProxy(JavaScriptReplyProxy delegate) {
        this.delegate = delegate;
    }
}
