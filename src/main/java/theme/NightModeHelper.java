/*
 * Sets the app-wide AppCompat night mode; AppCompat recreates started activities whose mode
 * changes.
 */
package theme;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeHelper {
    private NightModeHelper() {
    }

    /** Switches the app's night mode: 1 no, 2 yes (AppCompatDelegate's MODE_NIGHT_*). */
    public static void apply(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
