/*
 * Receives requests from the web page and sends replies back to it. The constructor attaches this
 * object to the WebView, either as a web message listener limited to the trusted origins or,
 * failing that, as a JavaScript interface. postMessage parses each message, checks its version,
 * acts on the body and answers through sendResponse with the request's id. sendResponse posts JSON
 * over the reply proxy when one has been set, and otherwise runs a script that calls the page's
 * response handler.
 */
package app.web;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.webkit.WebViewFeature;

import app.gooje.qq.GoojeWebView;
import app.gooje.qq.MainActivity;
import app.gooje.qq.R;

import app.bridge.message.ComChanRequest;
import app.bridge.message.ComChanResponse;
import app.bridge.message.ContactListRequest;
import app.bridge.message.ErrorResponse;
import app.bridge.message.GeoAppListRequest;
import app.bridge.message.GeoAppListResponse;
import app.bridge.message.NotificationStatusRequest;
import app.bridge.message.NotificationStatusResponse;
import app.bridge.message.OkResponse;
import app.bridge.message.OpenGeoAppRequest;
import app.bridge.message.OpenNotificationSettingsRequest;
import app.bridge.message.PushNotificationRequest;
import app.bridge.message.RequestBody;
import app.bridge.message.ResponseBody;
import app.bridge.message.SetVersionResponse;
import app.bridge.message.ThemeGetRequest;
import app.bridge.message.ThemeResponse;
import app.bridge.message.ThemeSetRequest;
import app.bridge.message.Version;

import feature.FeatureFlags;
import geo.GeoAppQuery;
import json.RequestDecoder;
import messaging.WebMessageListenerAdapter;
import reply.ReplyProxy;
import reply.WebFeature;
import support.JsonSource;
import support.WebMessageSupport;
import tasks.ScriptRunnable;
import theme.NightModeHelper;
import ui.StatusView;

import java.util.ArrayList;
import java.util.Objects;

public final class JsBridge {
    public ReplyProxy messagePort;
    public final MainActivity activity;
    public final GoojeWebView webView;
    public JsBridge(MainActivity activity) {
        this.activity = activity;
        webView = activity.getBinding().webView;
        // When the WebView supports web message listeners they are preferred and restricted to
        // TrustedOrigins.allowedOrigins; otherwise the object is exposed under the bridge name.
        if (FeatureFlags.isEnabled(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            WebMessageListenerAdapter web_message_listener = new WebMessageListenerAdapter(this);
            try {
                // Returning here keeps the JavaScript interface from also being added, so the page
                // has a single entry point.
                WebMessageSupport.addListener(webView, TrustedOrigins.allowedOrigins, web_message_listener);
                return;
            } catch (Exception e) {
                Log.d(
    "milf",
    "err add web " + e
);
            }
            // Fall back to the plain JavaScript interface when the listener cannot be registered
            webView.addJavascriptInterface(this, "GOOJE_BRIDGE");
            return;
        }

        webView.addJavascriptInterface(this, "GOOJE_BRIDGE");
    }
    public final void sendResponse(String rqid, ResponseBody payload) {
        try {
            final String json = new ComChanResponse(payload, rqid, Version.V1).toJson();
            if (FeatureFlags.isEnabled(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                final ReplyProxy msg_port = messagePort;
                if (msg_port != null) {
                    // This check guards postMessage on the reply proxy; if it fails, the thrown
                    // exception is caught below and no reply is delivered.
                    if (!WebFeature.messageListener.isSupported()) {
                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                    }
                    msg_port.delegate.postMessage(json);
                    return;
                }
            }
            // In the fallback path the JSON is embedded as a literal argument, as in
            // on_response({...}), and View.post queues the script to run on the UI thread.
            final String js = "window.GoojeNative.on_response(" + json + ")";
            webView.post(
                    new ScriptRunnable(webView, 2, js)
            );

        } catch (Exception e) {
            // Failures are only logged, so the page receives nothing for this request.
            Log.e("ExampleApp", "milf: send_response: error: "+e, null);
        }

    }
    /**
     * When called through the JavaScript interface, this runs on a WebView background thread
     * rather than the UI thread.
     */
    @JavascriptInterface
    public final void postMessage(String messageData) {
        try {
            // This is the default reply for requests whose branch sets nothing, such as
            // ThemeSetRequest or OpenGeoAppRequest.
            ResponseBody responseBody = OkResponse.INSTANCE;
            if (messageData == null) {
                // Null input and the bare version handshake are answered under the fixed id
                // version_request, because no request id is available for them.
                sendResponse("version_request", new ErrorResponse("null request data"));
                return;
            }
            if (Objects.equals(messageData,"version_request")) {
                // Besides replying, the handshake hides the status view and stops its animation,
                // since the page has now made contact.
                sendResponse("version_request", SetVersionResponse.INSTANCE);
                StatusView status_view = this.activity.statusView;
                status_view.view.setVisibility(View.GONE);
                ValueAnimator animator = status_view.animator;
                if (animator != null) {
                    animator.cancel();
                }
                return;
            }
            String msg = "msg received: " + messageData;
            Log.i("milf",msg);
            JsonSource source = new JsonSource(messageData, 1);
            final ComChanRequest chan_req = RequestDecoder.decodeRequest(source);
            // Only protocol V1 is accepted; other versions get an error under the handshake id
            // rather than under the request's own id.
            if (chan_req.version != Version.V1) {
                sendResponse("version_request", new ErrorResponse("invalid version"));
                return;
            }
            RequestBody body = chan_req.body;
            if (Objects.equals(body, ThemeGetRequest.INSTANCE)) {
                // Masking uiMode isolates the night bits; for example, a system in dark theme
                // gives UI_MODE_NIGHT_YES, so night_mode_active is true.
                int night_mask = this.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                boolean night_mode_active = (night_mask == Configuration.UI_MODE_NIGHT_YES);

                final SharedPreferences preferences = this.activity.sharedPreferences;
                // A stored choice wins, and the system setting is used only when dark_mode was
                // never saved.
                final boolean dark_mode = preferences.getBoolean("dark_mode", night_mode_active);
                
                responseBody = new ThemeResponse(dark_mode);
            } else if (body instanceof ThemeSetRequest) {
                boolean dark_mode = ((ThemeSetRequest) body).dark_mode;
                SharedPreferences preferences = this.activity.sharedPreferences;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("dark_mode", dark_mode);
                editor.apply();
                NightModeHelper.apply(dark_mode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                Window window = this.activity.getWindow();
                window.setNavigationBarColor(this.activity.getColor(R.color.redish));
            } else if (Objects.equals(body, OpenNotificationSettingsRequest.INSTANCE)) {
            } else if (Objects.equals(body, NotificationStatusRequest.INSTANCE)) {
                responseBody = new NotificationStatusResponse();
            } else if (body instanceof PushNotificationRequest) {

            } else if (Objects.equals(body, ContactListRequest.INSTANCE)) {
                Log.i("milf","js requested contact info :)");
            } else if (Objects.equals(body, GeoAppListRequest.INSTANCE)) {
                final ArrayList geo_apps = GeoAppQuery.queryGeoApps(this.activity);
                responseBody = new GeoAppListResponse(geo_apps);
            } else if (body instanceof OpenGeoAppRequest) {
                // The coordinates form a geo URI; for example, latitude 52.5 and longitude 13.4
                // give geo:52.5,13.4.
                Uri geo_uri = Uri.parse(
                        "geo:"+
                        ((OpenGeoAppRequest) body).latitude+
                        ","+
                        ((OpenGeoAppRequest) body).longitude
                );
                Intent intent = new Intent(Intent.ACTION_VIEW,geo_uri );
                // Targeting the requested package opens that app; if it is not installed,
                // ActivityNotFoundException triggers the untargeted retry, which lets the system
                // choose a handler.
                intent.setPackage(((OpenGeoAppRequest) body).package_name);
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles geo URIs at all, this second launch throws; the outer
                    // catch logs it, and no reply is sent.
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, geo_uri));
                }
            }

            // Every body reaches this single reply, so bodies without a branch of their own, such
            // as a push or contact request, get OkResponse.
            this.sendResponse(chan_req.rqid,responseBody);
        } catch (Exception e) {
            // Decode errors end here as well, so a malformed message gets no reply.
            Log.e("ExampleApp", "milf: Post message error:", e);
        }
    }

}
