/*
 * Contract shared by every message type: render the object as JSON text, possibly failing with
 * IOException.
 */
package app.bridge.message;

import java.io.IOException;

public interface JsonSerializable {
    String toJson() throws IOException;
}
