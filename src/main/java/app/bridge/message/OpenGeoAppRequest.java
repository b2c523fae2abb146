/*
 * Asks to open the app with the given package name at a latitude and longitude. It writes kind
 * open_geo_app, then latitude, longitude and package_name, each encoded by JsonValues. Equality
 * and hashing cover all three fields.
 */
package app.bridge.message;

import check.Checks;
import json.JsonValues;

import java.io.IOException;

public final class OpenGeoAppRequest extends RequestBody implements JsonSerializable {
    public static final int STABLE = 0;
    public final double latitude;
    public final double longitude;
    public final String package_name;

    public OpenGeoAppRequest(double latitude, double longitude, String packageName) {
        this.latitude = latitude;
        this.longitude = longitude;
        // None of the values is validated; the coordinates take any double, including NaN, and the
        // package name may be null.
        this.package_name = packageName;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder("{\"kind\": \"open_geo_app\",");
        sb.append("\"latitude\":");
        sb.append(JsonValues.encode(this.latitude));
        sb.append(',');
        sb.append("\"longitude\":");
        sb.append(JsonValues.encode(this.longitude));
        sb.append(',');
        sb.append("\"package_name\":");
        sb.append(JsonValues.encode(this.package_name));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenGeoAppRequest)) {
            return false;
        }
        OpenGeoAppRequest other = (OpenGeoAppRequest) obj;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
        // keeping equals consistent with Double.hashCode.
        if (Double.compare(this.latitude, other.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, other.longitude) != 0) {
            return false;
        }
        return Checks.areEqual(this.package_name, other.package_name);
    }

    @Override
    public final int hashCode() {
        // Latitude is weighted first, then longitude; latitude hash 1 and longitude hash 2 give
        // (2+31)*31 = 1023 before the package name is added.
        int hashCode = (Double.hashCode(this.longitude) + Double.hashCode(this.latitude) * 31) * 31;
        String str = this.package_name;
        // A null package name adds 0 instead of throwing, unlike the hash methods of the other
        // message types.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "OpenGeoApp(latitude=" + this.latitude + ", longitude=" + this.longitude + ", package_name=" + this.package_name + ")";
    }
}
