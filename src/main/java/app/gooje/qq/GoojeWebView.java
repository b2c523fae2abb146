/*
 * A WebView subclass with only the inflation constructor, so layout XML can create it from its
 * attributes.
 */
package app.gooje.qq;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView that activity_main inflates; the page and its bridge live in it. */
public class GoojeWebView extends WebView {
    public GoojeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
