/*
 * Asks to open the notification settings screen; it has no payload, so one shared INSTANCE serves.
 * It serializes to the fixed kind open_notification_settings.
 */
package app.bridge.message;

public final class OpenNotificationSettingsRequest extends RequestBody implements JsonSerializable {
    public static final OpenNotificationSettingsRequest INSTANCE = new OpenNotificationSettingsRequest();

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"open_notification_settings\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on type, because the class has no state.
        return this == obj || (obj instanceof OpenNotificationSettingsRequest);
    }

    @Override
    public final int hashCode() {
        return -204351365;
    }

    @Override
    public final String toString() {
        return "OpenNotificationSettings";
    }
}
