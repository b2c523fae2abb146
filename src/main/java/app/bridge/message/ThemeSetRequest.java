/*
 * Asks to switch the theme, carrying the desired dark mode flag. It serializes as kind theme_set
 * with the encoded flag.
 */
package app.bridge.message;

import json.JsonValues;

import java.io.IOException;

public final class ThemeSetRequest extends RequestBody implements JsonSerializable {
    public static final int STABLE = 0;
    public final boolean dark_mode;

    public ThemeSetRequest(boolean darkMode) {
        this.dark_mode = darkMode;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder("{\"kind\": \"theme_set\",");
        sb.append("\"dark_mode\":");
        // The flag is boxed and encoded by JsonValues as the value of dark_mode.
        sb.append(JsonValues.encode(this.dark_mode));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when the dark mode flags match, which gives only two equivalence classes.
        return this == obj || ((obj instanceof ThemeSetRequest) && this.dark_mode == ((ThemeSetRequest) obj).dark_mode);
    }

    @Override
    public final int hashCode() {
        // Gives 1231 when dark mode is requested and 1237 otherwise.
        return Boolean.hashCode(this.dark_mode);
    }

    @Override
    public final String toString() {
        return "ThemeSet(dark_mode=" + this.dark_mode + ")";
    }
}
