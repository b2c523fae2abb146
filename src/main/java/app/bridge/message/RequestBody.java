package app.bridge.message;

import lazy.LazyValue;

/**
 * Base of all request bodies; ComChanRequest requires a non-null one.
 */
public abstract class RequestBody {
    // Lazily supplies the default request body.
    public static final LazyValue DEFAULT_BODY = new LazyValue(new BodyProvider(0));
}
