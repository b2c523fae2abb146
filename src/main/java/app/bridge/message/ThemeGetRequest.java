/*
 * Asks for the current theme with no payload; a shared INSTANCE is used, serialized as the fixed
 * kind theme_get.
 */
package app.bridge.message;

public final class ThemeGetRequest extends RequestBody implements JsonSerializable {
    public static final ThemeGetRequest INSTANCE = new ThemeGetRequest();

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"theme_get\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        // Stateless, so equality is by type alone.
        return this == obj || (obj instanceof ThemeGetRequest);
    }

    @Override
    public final int hashCode() {
        return -503054416;
    }

    @Override
    public final String toString() {
        return "ThemeGet";
    }
}
