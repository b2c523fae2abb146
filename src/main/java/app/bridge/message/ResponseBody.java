package app.bridge.message;

import lazy.LazyValue;

/**
 * Base of all response bodies; ComChanResponse requires a non-null one.
 */
public abstract class ResponseBody {
    // Lazily supplies the default response body.
    public static final LazyValue DEFAULT_BODY = new LazyValue(new BodyProvider(1));
}
