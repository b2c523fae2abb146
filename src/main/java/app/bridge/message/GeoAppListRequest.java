/*
 * Asks for the list of geo apps and carries no data. Its shared instance is also the default
 * request body that BodyProvider returns for type 0.
 */
package app.bridge.message;

public final class GeoAppListRequest extends RequestBody implements JsonSerializable {
    public static final GeoAppListRequest INSTANCE = new GeoAppListRequest();
    /**
     * Must stay after INSTANCE, because static fields initialize in source order and DEFAULT would
     * otherwise be null.
     */
    public static final GeoAppListRequest DEFAULT = INSTANCE;

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"geo_app_list\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        // Stateless, so any two instances are equal.
        return this == obj || (obj instanceof GeoAppListRequest);
    }

    @Override
    public final int hashCode() {
        return 1487926257;
    }

    @Override
    public final String toString() {
        return "GeoAppList";
    }
}
