/*
 * Robolectric tests for ChromeClientHandler that play both sides. They act as the page, through
 * the test's own JsResult receivers, file callbacks and geolocation callbacks, and as the system,
 * by clicking dialog buttons and answering the activity results and permission requests the
 * handler starts. The main looper is idled after every answer, because dialog clicks and activity
 * results arrive as posted work. Each test gets a fresh MainActivity whose WebView carries the
 * handler under test.
 */
package app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gooje.qq.MainActivity;
import app.gooje.qq.R;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientHandlerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private WebChromeClient client;
    /**
     * Collects every value handed to the file callback, nulls included and in order, so tests can
     * check both what was picked and how many choosers were answered.
     */
    private final List<Uri[]> files = new ArrayList<>();
    private final ValueCallback<Uri[]> fileCallback = files::add;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        // The handler that MainActivity installed, so its launchers are the ones registered in
        // onCreate.
        client = shadowOf(webView).getWebChromeClient();
    }

    @After
    public void close() {
        controller.destroy();
    }

    private static final class Params extends WebChromeClient.FileChooserParams {
        final int mode;
        final boolean capture;

        Params(int mode, boolean capture) {
            this.mode = mode;
            this.capture = capture;
        }

        public int getMode() { return mode; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return capture; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /** The page's side of a JS dialog: "confirm", the prompt's text, "cancel", or null while unanswered. */
    private static final class Page implements JsResult.ResultReceiver {
        /**
         * The JsPromptResult calls onJsResultComplete when confirmed, carrying the prompt text if
         * one was given.
         */
        final JsPromptResult result = new JsPromptResult(this);
        String confirmed;

        public void onJsResultComplete(JsResult done) {
            // A confirm without text, as alert and confirm dialogs give, is recorded as "confirm".
            confirmed = result.getStringResult() != null ? result.getStringResult() : "confirm";
        }

        String answer() {
            // Robolectric records a cancel instead of handing it to the receiver.
            return shadowOf(result).wasCancelled() ? "cancel" : confirmed;
        }
    }

    private static AlertDialog lastDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog delivers button clicks through a posted message, so the main looper is idled
     * before the answer is read.
     */
    private static void click(int button) {
        lastDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * cancel acts like back or an outside tap and fires the dialog's cancel listener; the check
     * confirms the dialog also closed.
     */
    private static void cancelDialog() {
        lastDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lastDialog().isShowing());
    }

    /**
     * Pops the next activity started for a result, permission requests included, or gives null if
     * none was started.
     */
    private Intent nextForResult() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** Answers the pending permission request as Android's permission controller does. */
    private void answerPermissions(boolean granted) {
        Intent request = nextForResult();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // One result per requested name, all granted (0) or all refused (-1).
        int[] grants = new int[names.length];
        Arrays.fill(grants, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // RESULT_OK with the names and grant arrays is the form that the multiple-permission
        // contract parses into its result map.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsAnswerThePageThroughTheirButtonsAndCancel() {
        String url = "https://site.example/";
        Page alert = new Page();
        // An alert's only button confirms, and a cancel reaches the page as a cancel.
        assertTrue(client.onJsAlert(webView, url, "Hello", alert.result));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("confirm", alert.answer());
        Page alertCancel = new Page();
        client.onJsAlert(webView, url, "Hello", alertCancel.result);
        cancelDialog();
        assertEquals("cancel", alertCancel.answer());

        Page confirmOk = new Page();
        assertTrue(client.onJsConfirm(webView, url, "Sure?", confirmOk.result));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("confirm", confirmOk.answer());
        Page confirmNo = new Page();
        client.onJsConfirm(webView, url, "Sure?", confirmNo.result);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", confirmNo.answer());

        Page prompt = new Page();
        assertTrue(client.onJsPrompt(webView, url, "Name?", "old", prompt.result));
        // setView places the EditText as the first child of the dialog's custom frame.
        EditText input = (EditText) ((ViewGroup) lastDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("old", input.getText().toString());
        // The surrounding spaces and tab are trimmed before the page gets the text.
        input.setText("  Sara \t");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sara", prompt.answer());
        Page promptNo = new Page();
        // Both Cancel and dismissal give the page a cancel, whatever the field holds.
        client.onJsPrompt(webView, url, "Name?", "", promptNo.result);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", promptNo.answer());
        Page promptCancel = new Page();
        client.onJsPrompt(webView, url, "Name?", "", promptCancel.result);
        cancelDialog();
        assertEquals("cancel", promptCancel.answer());
    }

    @Test
    public void fileInputGivesOneOrManyUrisAndNullOnCancel() {
        Uri a = Uri.parse("content://docs/a");
        Uri b = Uri.parse("content://docs/b");
        // Single selection: no EXTRA_ALLOW_MULTIPLE, and the answer comes from the result's data
        // URI.
        client.onShowFileChooser(webView, fileCallback, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, false));
        Intent one = nextForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, one.getAction());
        assertFalse(one.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        shadowOf(activity).receiveResult(one, Activity.RESULT_OK, new Intent().setData(a));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Uri[]{a}, files.get(0));

        client.onShowFileChooser(webView, fileCallback, new Params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, false));
        Intent many = nextForResult();
        assertTrue(many.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Multiple picks arrive as clip data, here a then b, and reach the page in that order.
        ClipData clip = ClipData.newRawUri("files", a);
        clip.addItem(new ClipData.Item(b));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(many, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Uri[]{a, b}, files.get(1));

        // A cancelled picker in either mode answers null, which makes four answers for four
        // choosers.
        client.onShowFileChooser(webView, fileCallback, new Params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, false));
        shadowOf(activity).receiveResult(nextForResult(), Activity.RESULT_CANCELED, null);
        client.onShowFileChooser(webView, fileCallback, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, false));
        shadowOf(activity).receiveResult(nextForResult(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, files.size());
        assertNull(files.get(2));
        assertNull(files.get(3));
    }

    @Test
    public void captureAsksForTheCameraAndGivesThePictureUri() {
        // Robolectric starts without the camera permission, so capture asks for it first.
        client.onShowFileChooser(webView, fileCallback, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, true));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A refusal answers the page with null and opens no camera.
        answerPermissions(false);
        assertEquals(1, files.size());
        assertNull(files.get(0));
        assertNull(nextForResult());

        client.onShowFileChooser(webView, fileCallback, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, true));
        answerPermissions(true);
        Intent camera = nextForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri picture = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("app.gooje.qq.files", picture.getAuthority());
        // The camera returns no data: the picture is the file it wrote to the output URI, and the
        // page gets that URI as its only item.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Uri[]{picture}, files.get(1));
    }

    @Test
    public void geolocationAnswersWithThePermission() {
        List<String> answers = new ArrayList<>();
        // Records each answer as the origin and the allow flag; the retain flag is not checked.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);

        client.onGeolocationPermissionsShowPrompt("https://site.example", callback);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granted gives true; then refused, with no location permission held, gives false.
        answerPermissions(true);
        client.onGeolocationPermissionsShowPrompt("https://site.example", callback);
        answerPermissions(false);
        // Fine location refused but coarse held: the page still gets its location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        client.onGeolocationPermissionsShowPrompt("https://site.example", callback);
        answerPermissions(false);
        assertEquals(List.of("https://site.example true", "https://site.example false", "https://site.example true"), answers);
    }
}
