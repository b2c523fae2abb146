/*
 * Reports notification status, but holds no field and always serializes is_enabled as true. As a
 * result, every instance equals every other and shares one hash.
 */
package app.bridge.message;

import json.JsonValues;

import java.io.IOException;

public final class NotificationStatusResponse extends ResponseBody implements JsonSerializable {

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder("{\"kind\": \"notification_status\",");
        sb.append("\"is_enabled\":");
        // The value is fixed to TRUE, so the output is never false.
        sb.append(JsonValues.encode(Boolean.TRUE));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NotificationStatusResponse);
    }

    @Override
    public final int hashCode() {
        // Matches the fixed true value; Boolean.hashCode(true) is 1231.
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "NotificationStatus(is_enabled=true)";
    }
}
