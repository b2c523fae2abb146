/*
 * Plain success reply with no payload. Its shared instance is also the default response body that
 * BodyProvider returns for any type other than 0.
 */
package app.bridge.message;

public final class OkResponse extends ResponseBody implements JsonSerializable {
    public static final OkResponse INSTANCE = new OkResponse();
    /**
     * Declared after INSTANCE so that source-order static initialization gives it a non-null
     * value.
     */
    public static final OkResponse DEFAULT = INSTANCE;

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"ok\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof OkResponse);
    }

    @Override
    public final int hashCode() {
        return 871738283;
    }

    @Override
    public final String toString() {
        return "Ok";
    }
}
