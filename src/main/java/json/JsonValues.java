/*
 * Turns a value into JSON text by its runtime type: null, strings, booleans, numbers, lists
 * (recursively), and message objects that write themselves. Any other type throws IOException. For
 * example, a list of "a", null and 2 becomes ["a",null,2].
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.bridge.message.JsonSerializable;

/** The JSON text of the values that the message classes write. */
public final class JsonValues {
    private JsonValues() {
    }

    public static String encode(Object value) throws IOException {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Number) {
            try {
                // Whole doubles print without a fraction, so 3.0 gives 3; NaN and infinities raise
                // JSONException, which is rethrown as IOException.
                return JSONObject.numberToString((Number) value);
            } catch (JSONException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                // Anything past the opening bracket means an item was already written, so a comma
                // goes before every item but the first.
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(encode(item));
            }
            return sb.append(']').toString();
        }
        if (value instanceof JsonSerializable) {
            return ((JsonSerializable) value).toJson();
        }
        throw new IOException("no JSON form for " + value.getClass().getName());
    }
}
