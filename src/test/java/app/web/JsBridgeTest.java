/*
 * Robolectric tests that act as the web page talking to MainActivity's JavaScript bridge, plus
 * direct checks of the request decoder. Each test starts from a freshly set-up activity. `ask`
 * posts a raw string through the interface registered as GOOJE_BRIDGE and runs the main looper. It
 * then reads the reply from the last script the WebView evaluated, which must be a
 * `window.GoojeNative.on_response(...)` call with a v1 envelope. The only state carried between
 * tests is AppCompat's process-wide default night mode, which `close` resets.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.bridge.message.ComChanRequest;
import app.bridge.message.MessageException;
import app.bridge.message.OpenGeoAppRequest;
import app.bridge.message.Version;
import app.gooje.qq.MainActivity;
import app.gooje.qq.R;
import json.RequestDecoder;
import support.JsonSource;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Replaced before every test; `setup()` creates, starts and resumes the activity, so the
     * WebView and its bridge exist before a test posts.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void close() {
        controller.destroy();
        // The default night mode is static, so the dark mode that theme_set turns on would
        // otherwise leak into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** Plays the page: posts through the GOOJE_BRIDGE object, returns the answer's JSON, or null when none came. */
    private static JSONObject ask(MainActivity activity, String message) throws Exception {
        WebView webView = webView(activity);
        // Kept so a new reply can be told from an older one. If the post evaluates no new script,
        // this value is unchanged and `ask` returns null.
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        ((JsBridge) shadowOf(webView).getJavascriptInterface("GOOJE_BRIDGE")).postMessage(message);
        // Runs whatever the post queued on the main looper, so a reply posted there has been
        // evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null || js.equals(before)) {
            return null;
        }
        String prefix = "window.GoojeNative.on_response(";
        // Strips the call wrapper to leave only the JSON argument. `on_response({...})` becomes
        // `{...}`.
        assertTrue(js, js.startsWith(prefix) && js.endsWith(")"));
        JSONObject response = new JSONObject(js.substring(prefix.length(), js.length() - 1));
        assertEquals("v1", response.getString("version"));
        return response;
    }

    private static String request(String rqid, String body) {
        // The body is pasted in raw and the rqid is not escaped, so callers pass valid JSON and
        // plain ids. For example, ("g0", `{"kind":"theme_get"}`) gives
        // `{"body":{"kind":"theme_get"},"rqid":"g0","version":"v1"}`.
        return "{\"body\":" + body + ",\"rqid\":\"" + rqid + "\",\"version\":\"v1\"}";
    }

    private static ComponentName installGeoApp(String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".MapActivity");
        // The filter below (VIEW, DEFAULT, scheme geo) is what lets package-manager queries for
        // geo intents find this activity under the given label.
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    @Test
    public void handshakeAnswersSetVersionAndHidesTheStatus() throws Exception {
        MainActivity activity = controller.get();
        // The handshake is the bare string version_request, not JSON, and its reply echoes that
        // string as the rqid.
        JSONObject response = ask(activity, "version_request");
        assertEquals("version_request", response.getString("rqid"));
        assertEquals("set_version", response.getJSONObject("body").getString("kind"));
        assertEquals(View.GONE, activity.statusView.view.getVisibility());
        assertFalse(activity.statusView.animator.isStarted());

        // A null message still gets an answer, an error body, rather than no reply.
        JSONObject error = ask(activity, null).getJSONObject("body");
        assertEquals("error", error.getString("kind"));
        assertEquals("null request data", error.getString("detail"));
    }

    @Test
    public void themeSetSavesSwitchesNightModeAndThemeGetReadsIt() throws Exception {
        MainActivity activity = controller.get();
        assertFalse(ask(activity, request("g0", "{\"kind\":\"theme_get\"}")).getJSONObject("body").getBoolean("dark_mode"));

        JSONObject set = ask(activity, request("s1", "{\"kind\":\"theme_set\",\"dark_mode\":true}"));
        assertEquals("s1", set.getString("rqid"));
        assertEquals("ok", set.getJSONObject("body").getString("kind"));
        assertTrue(activity.sharedPreferences.getBoolean("dark_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(activity.getColor(R.color.redish), activity.getWindow().getNavigationBarColor());

        MainActivity recreated = controller.get();
        // 48 masks the night bits of `uiMode` and 32 is the night-yes value, so this checks the
        // configuration really switched to dark.
        assertEquals(32, recreated.getResources().getConfiguration().uiMode & 48);
        JSONObject get = ask(recreated, request("g1", "{\"kind\":\"theme_get\"}"));
        assertEquals("g1", get.getString("rqid"));
        assertEquals("theme", get.getJSONObject("body").getString("kind"));
        assertTrue(get.getJSONObject("body").getBoolean("dark_mode"));
    }

    @Test
    public void geoAppListNamesEveryInstalledGeoApp() throws Exception {
        installGeoApp("com.maps.one", "Maps One");
        installGeoApp("org.maps.two", "Maps Two");
        JSONObject body = ask(controller.get(), request("l1", "{\"kind\":\"geo_app_list\"}")).getJSONObject("body");
        assertEquals("geo_app_list", body.getString("kind"));
        JSONArray apps = body.getJSONArray("apps");
        assertEquals(2, apps.length());
        // Reply order is not assumed, so each entry's expected label is picked by its package
        // name. The check after the loop makes sure the two entries are different apps.
        for (int i = 0; i < 2; i++) {
            JSONObject app = apps.getJSONObject(i);
            String expected = app.getString("package_name").equals("com.maps.one") ? "Maps One" : "Maps Two";
            assertEquals(expected, app.getString("label"));
            assertFalse(app.getString("icon").isEmpty());
        }
        assertFalse(apps.getJSONObject(0).getString("package_name").equals(apps.getJSONObject(1).getString("package_name")));
    }

    @Test
    public void openGeoAppStartsTheNamedAppElseAnyApp() throws Exception {
        MainActivity activity = controller.get();
        installGeoApp("com.maps.one", "Maps One");
        // From here `startActivity` throws when no installed activity resolves the intent, so each
        // launch below proves a matching app exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        JSONObject ok = ask(activity, request("o1",
                "{\"kind\":\"open_geo_app\",\"latitude\":35.7,\"longitude\":51.4,\"package_name\":\"com.maps.one\"}"));
        assertEquals("ok", ok.getJSONObject("body").getString("kind"));
        Intent named = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, named.getAction());
        // The URI is latitude then longitude, each written as Java prints a double, so 2.0 stays
        // "2.0".
        assertEquals("geo:35.7,51.4", named.getDataString());
        assertEquals("com.maps.one", named.getPackage());

        // gone.app is not installed, so the bridge falls back to an intent with no package, which
        // the installed geo app still resolves.
        ask(activity, request("o2",
                "{\"kind\":\"open_geo_app\",\"latitude\":1.5,\"longitude\":2.0,\"package_name\":\"gone.app\"}"));
        Intent any = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:1.5,2.0", any.getDataString());
        assertNull(any.getPackage());
    }

    @Test
    public void otherRequestsWrongVersionAndBadJson() throws Exception {
        MainActivity activity = controller.get();
        JSONObject status = ask(activity, request("n1", "{\"kind\":\"notification_status\"}"));
        assertEquals("n1", status.getString("rqid"));
        // The test expects notifications to be reported as enabled.
        assertTrue(status.getJSONObject("body").getBoolean("is_enabled"));
        String[] okKinds = {"{\"kind\":\"open_notification_settings\"}",
                "{\"kind\":\"push_notification\",\"title\":\"hi\"}", "{\"kind\":\"contact_list\"}"};
        for (int i = 0; i < okKinds.length; i++) {
            JSONObject ok = ask(activity, request("k" + i, okKinds[i]));
            assertEquals("k" + i, ok.getString("rqid"));
            assertEquals(okKinds[i], "ok", ok.getJSONObject("body").getString("kind"));
        }

        // An envelope whose version is not v1 is answered with the handshake rqid, not w1, and an
        // "invalid version" detail.
        JSONObject wrongVersion = ask(activity, "{\"body\":{\"kind\":\"theme_get\"},\"rqid\":\"w1\",\"version\":\"v2\"}");
        assertEquals("version_request", wrongVersion.getString("rqid"));
        assertEquals("invalid version", wrongVersion.getJSONObject("body").getString("detail"));

        // Malformed JSON gets no reply at all; the failure appears only as a MessageException
        // logged under the tag ExampleApp.
        assertNull(ask(activity, "{not json"));
        assertTrue(ShadowLog.getLogsForTag("ExampleApp").stream()
                .anyMatch(log -> log.msg.contains("Post message error") && log.throwable instanceof MessageException));
    }

    @Test
    public void decoderReadsWhatRequestsWriteAndRejectsTheRest() throws Exception {
        // The quote in the package name, the newline in the rqid and the negative longitude make
        // the round trip depend on correct JSON escaping and number parsing. Equality rests on
        // ComChanRequest's `equals`.
        ComChanRequest sent = new ComChanRequest(new OpenGeoAppRequest(35.5, -51.25, "a\"b"), "q\n1", Version.V1);
        assertEquals(sent, RequestDecoder.decodeRequest(new JsonSource(sent.toJson(), 1)));
        // An explicit JSON null `package_name` decodes to a Java null, not the string "null".
        assertNull(((OpenGeoAppRequest) RequestDecoder.decodeRequest(new JsonSource(request("q",
                "{\"kind\":\"open_geo_app\",\"latitude\":1,\"longitude\":2,\"package_name\":null}"), 1)).body).package_name);
        // A missing version is not a decoding error; it decodes to a null version field.
        assertNull(RequestDecoder.decodeRequest(new JsonSource("{\"body\":{\"kind\":\"contact_list\"},\"rqid\":\"q\"}", 1)).version);

        // Rejected inputs are a top-level array, a theme_set without dark_mode, an unknown kind
        // and an envelope with no rqid. Each must throw MessageException rather than decode
        // partially.
        for (String bad : new String[]{"[]", "{\"body\":{\"kind\":\"theme_set\"},\"rqid\":\"q\",\"version\":\"v1\"}",
                request("q", "{\"kind\":\"make_coffee\"}"), "{\"body\":{\"kind\":\"theme_get\"},\"version\":\"v1\"}"}) {
            assertThrows(bad, MessageException.class, () -> RequestDecoder.decodeRequest(new JsonSource(bad, 1)));
        }
    }
}
