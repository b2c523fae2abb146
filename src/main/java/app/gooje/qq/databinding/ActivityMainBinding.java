/*
 * Inflates activity_main and keeps its root and its WebView, which the layout must declare as a
 * GoojeWebView.
 */
package app.gooje.qq.databinding;

import android.view.LayoutInflater;
import android.view.View;

import app.gooje.qq.GoojeWebView;
import app.gooje.qq.R;

/** The views of layout activity_main that the code binds. */
public final class ActivityMainBinding {
    public final View root;
    public final GoojeWebView webView;

    private ActivityMainBinding(View root) {
        this.root = root;
        this.webView = root.findViewById(R.id.webView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so setContentView supplies the root's layout params afterwards.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
