/*
 * Describes one app as an icon, a label and a package name, and writes it as a JSON object with
 * those three keys in that order. GeoAppListResponse carries a list of these. Equality compares
 * all three strings, and the hash folds them in the same order.
 */
package app.bridge.message;

import check.Checks;
import json.JsonValues;

import java.io.IOException;

public final class GeoApp implements JsonSerializable {
    public final String icon;
    public final String label;
    public final String package_name;

    static {
        // Builds a default instance once when the class loads.
        new GeoApp("", "", "");
    }

    public GeoApp(String icon, String label, String packageName) {
        // Icon and label must be non-null; the package name is not checked, so a null package name
        // lets construction succeed but makes hashCode throw NullPointerException.
        Checks.checkNotNull(icon, "icon");
        Checks.checkNotNull(label, "label");
        this.icon = icon;
        this.label = label;
        this.package_name = packageName;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"icon\":");
        sb.append(JsonValues.encode(this.icon));
        sb.append(',');
        sb.append("\"label\":");
        sb.append(JsonValues.encode(this.label));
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
        if (!(obj instanceof GeoApp)) {
            return false;
        }
        GeoApp other = (GeoApp) obj;
        // Fields are compared in declaration order and the first mismatch returns false.
        if (!Checks.areEqual(this.icon, other.icon)) {
            return false;
        }
        if (!Checks.areEqual(this.label, other.label)) {
            return false;
        }
        return Checks.areEqual(this.package_name, other.package_name);
    }

    @Override
    public final int hashCode() {
        // Order is icon, label, package name with factor 31; hashes 1, 2, 3 give (1*31+2)*31+3 =
        // 1026.
        return this.package_name.hashCode() + ((this.label.hashCode() + (this.icon.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "GeoApp(icon=" + this.icon + ", label=" + this.label + ", package_name=" + this.package_name + ")";
    }
}
