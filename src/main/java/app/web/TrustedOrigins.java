package app.web;

import java.util.Collections;
import java.util.Set;

public abstract class TrustedOrigins {
    public static final Set<String> allowedOrigins;

    static {
        Set<String> allowed_origins = Collections.singleton("https://app.example");
        allowedOrigins = allowed_origins;
    }
}
