/*
 * Receives each message the page posts through the web message listener and passes its text to
 * JsBridge.
 */
package messaging;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import app.web.JsBridge;
import reply.ReplyProxy;

/** Hands the page's web messages to the bridge, which answers through the message's reply proxy. */
public final class WebMessageListenerAdapter implements WebViewCompat.WebMessageListener {
    public final JsBridge bridge;

    public WebMessageListenerAdapter(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin,
                                    boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        // Set before postMessage so the bridge answers through the proxy of the frame that sent
        // this message; each message replaces the previous proxy.
        bridge.messagePort = new ReplyProxy(replyProxy);
        bridge.postMessage(message.getData());
    }
}
