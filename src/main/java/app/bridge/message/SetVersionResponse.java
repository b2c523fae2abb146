/*
 * Acknowledges a version change with no payload, so a single INSTANCE suffices. It serializes to
 * the fixed kind set_version.
 */
package app.bridge.message;

public final class SetVersionResponse extends ResponseBody implements JsonSerializable {
    public static final SetVersionResponse INSTANCE = new SetVersionResponse();

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"set_version\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two instances compare equal because nothing distinguishes them.
        return this == obj || (obj instanceof SetVersionResponse);
    }

    @Override
    public final int hashCode() {
        return 278004965;
    }

    @Override
    public final String toString() {
        return "SetVersion";
    }
}
