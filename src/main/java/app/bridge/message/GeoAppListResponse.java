/*
 * Answers a geo app list request with the apps, serialized as kind geo_app_list plus an apps array
 * encoded by JsonValues.
 */
package app.bridge.message;

import json.JsonValues;

import java.io.IOException;
import java.util.List;

public final class GeoAppListResponse extends ResponseBody implements JsonSerializable {
    /**
     * Typed as Object although the constructor takes a List of GeoApp; equals and hashCode
     * delegate to it, so a null list throws NullPointerException there.
     */
    public final Object apps;

    public GeoAppListResponse(List<GeoApp> apps) {
        this.apps = apps;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder("{\"kind\": \"geo_app_list\",");
        sb.append("\"apps\":");
        sb.append(JsonValues.encode(this.apps));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // Two responses are equal when their app lists are equal element by element under
        // List.equals.
        return this == obj || ((obj instanceof GeoAppListResponse) && this.apps.equals(((GeoAppListResponse) obj).apps));
    }

    @Override
    public final int hashCode() {
        return this.apps.hashCode();
    }

    @Override
    public final String toString() {
        return "GeoAppList(apps=" + this.apps + ")";
    }
}
