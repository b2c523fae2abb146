/*
 * Asks whether notifications are enabled, with no payload, so a single shared INSTANCE is used. It
 * serializes to the fixed kind notification_status.
 */
package app.bridge.message;

public final class NotificationStatusRequest extends RequestBody implements JsonSerializable {
    public static final NotificationStatusRequest INSTANCE = new NotificationStatusRequest();

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"notification_status\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is by type alone, since there are no fields.
        return this == obj || (obj instanceof NotificationStatusRequest);
    }

    @Override
    public final int hashCode() {
        return 1558693856;
    }

    @Override
    public final String toString() {
        return "NotificationStatus";
    }
}
