// Stand-in for the system's WebView provider, which Robolectric lacks: a Robolectric shadow whose
// ServiceWorkerController.getInstance() returns a controller that keeps the client set on it.
package stubs;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {
    private static final Controller INSTANCE = new Controller();

    @Implementation
    public static ServiceWorkerController getInstance() {
        return INSTANCE;
    }

    public static final class Controller extends ServiceWorkerController {
        public ServiceWorkerClient client;

        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
            // Null in this stub, unlike the platform controller, which returns the service
            // workers' settings object.
            return null;
        }

        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {
            this.client = client;
        }
    }
}
