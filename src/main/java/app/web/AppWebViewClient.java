/*
 * Decides which navigations the WebView may load itself, which go to other apps and which are
 * dropped, flushes cookies after each page load, and reports main-frame load errors. The stored
 * activity is used both to launch external links and to show the error state in its status view.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

import app.gooje.qq.MainActivity;

public final class AppWebViewClient extends WebViewClient {

    public final MainActivity activity;

    public AppWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Writing cookies to persistent storage after every page keeps the session if the process
        // is killed before the next automatic sync.
        CookieManager.getInstance().flush();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest rq) {
        Uri url = rq.getUrl();
        // Returning true after starting the intent stops the WebView from loading the t.me page
        // itself.
        if (Objects.equals(url.getHost(), "t.me")) {
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW, url);
            view.getContext().startActivity(telegramIntent);
            return true;
        }
        // Any host other than site.example is dropped: true is returned and nothing is opened.
        if (!Objects.equals(url.getHost(), "site.example")) {
            return true;
        }
        if (Objects.equals(url.getPath(), "/external-redirect/")) {
            String externalUrl = url.getQueryParameter("url");
            if (externalUrl == null) {
                return true;
            }
            Uri externalUri = Uri.parse(externalUrl);
            Intent defaultIntent = new Intent(Intent.ACTION_VIEW, externalUri);
            // Requiring BROWSABLE and clearing component and selector leave only URI matching to
            // pick the activity.
            defaultIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            defaultIntent.setComponent(null);
            defaultIntent.setSelector(null);
            try {
                this.activity.startActivity(defaultIntent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link: the current page stays.
            }
            return true;
        }
        String msg = "path: " + url.getPath() + " | " + url.getQuery();
        Log.i("milf", msg);
        // The base class returns false here, so the WebView loads the remaining site.example pages
        // itself.
        return super.shouldOverrideUrlLoading(view, rq);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest rq, WebResourceError err) {
        super.onReceivedError(view, rq, err);
        if (!rq.isForMainFrame()) {
            return;
        }
        // Only failures of the main frame are reported.
        String msg = "Webview ERROR: " + rq.getUrl() + " | " +
                     err.getErrorCode() + " | " + err.getDescription();
        Log.w("milf", msg);
        this.activity.statusView.showError();
    }

}
