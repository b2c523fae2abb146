/*
 * Checks whether the app holds a runtime permission, returning PERMISSION_GRANTED or
 * PERMISSION_DENIED (-1).
 */
package permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** 0 (PERMISSION_GRANTED) when the app holds the permission. */
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
