package app.bridge.message;

import kotlin.NoWhenBranchMatchedException;

/**
 * Protocol versions used in envelopes, each writing itself as a quoted JSON string; V1 is the only
 * constant and the default.
 */
public enum Version implements JsonSerializable {
    V1;

    public static final Version DEFAULT = Version.V1;

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        switch (this) {
            case V1:
                return "\"v1\"";
            default:
                // Cannot be reached while V1 is the only constant.
                throw new NoWhenBranchMatchedException();
        }
    }
}
