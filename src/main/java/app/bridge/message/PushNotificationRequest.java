/*
 * Asks for a push notification with a title and serializes as kind push_notification plus the
 * encoded title. Equality and hash depend only on the title.
 */
package app.bridge.message;

import check.Checks;
import json.JsonValues;

import java.io.IOException;

public final class PushNotificationRequest extends RequestBody implements JsonSerializable {
    public static final int STABLE = 0;
    public final String title;

    public PushNotificationRequest(String title) {
        // The title is not null-checked, but a null title makes hashCode throw
        // NullPointerException.
        this.title = title;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        // The literal prefix already ends in a comma, so the title pair and the closing brace
        // complete the object.
        StringBuilder sb = new StringBuilder("{\"kind\": \"push_notification\",");
        sb.append("\"title\":");
        sb.append(JsonValues.encode(this.title));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushNotificationRequest)) {
            return false;
        }
        // Instances with equal titles are equal.
        return Checks.areEqual(this.title, ((PushNotificationRequest) obj).title);
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "PushNotification(title=" + this.title + ")";
    }
}
