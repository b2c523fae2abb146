/*
 * Sets up the single screen in onCreate: it inflates the layout, starts the loading overlay, gives
 * the WebView JavaScript and DOM storage, attaches the page's clients and bridge, and loads the
 * site. Every setup step comes before loadUrl, so the first page already goes through these
 * clients and sees the bridge.
 */
package app.gooje.qq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.ServiceWorkerController;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.gooje.qq.databinding.ActivityMainBinding;
import app.web.AppWebViewClient;
import app.web.ChromeClientHandler;
import app.web.EmptyServiceWorkerClient;
import app.web.JsBridge;

import ui.StatusView;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;
    public StatusView statusView;
    public SharedPreferences sharedPreferences;

    public final ActivityMainBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        statusView = new StatusView(binding.root.findViewById(R.id.status_view));

        WebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AppWebViewClient(this));
        // Built here in onCreate because it registers activity result launchers, and AndroidX
        // allows that only before the activity reaches STARTED.
        webView.setWebChromeClient(new ChromeClientHandler(this));
        // Only constructed, never stored; the test finds it registered on the WebView under
        // GOOJE_BRIDGE, and adding it before loadUrl gives the first page access to it.
        new JsBridge(this);
        ServiceWorkerController.getInstance().setServiceWorkerClient(new EmptyServiceWorkerClient());
        webView.loadUrl("https://site.example/");
    }
}
