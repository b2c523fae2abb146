/*
 * Replies with the current theme as one flag, serialized as kind theme and a dark_mode boolean.
 */
package app.bridge.message;

import json.JsonValues;

import java.io.IOException;

public final class ThemeResponse extends ResponseBody implements JsonSerializable {
    public final boolean dark_mode;

    public ThemeResponse(boolean darkMode) {
        this.dark_mode = darkMode;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder("{\"kind\": \"theme\",");
        sb.append("\"dark_mode\":");
        sb.append(JsonValues.encode(this.dark_mode));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal exactly when both flags match.
        return this == obj || ((obj instanceof ThemeResponse) && this.dark_mode == ((ThemeResponse) obj).dark_mode);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so only two hash values are
        // possible.
        return Boolean.hashCode(this.dark_mode);
    }

    @Override
    public final String toString() {
        return "Theme(dark_mode=" + this.dark_mode + ")";
    }
}
