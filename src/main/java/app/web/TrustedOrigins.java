/*
 * Holds the fixed, unmodifiable set of origins that JsBridge allows on its web message listener.
 */
package app.web;

import java.util.Collections;
import java.util.Set;

public abstract class TrustedOrigins {
    public static final Set<String> allowedOrigins;

    static {
        allowedOrigins = Collections.singleton("https://app.example");
    }
}
