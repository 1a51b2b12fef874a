/*
 * Reads and writes the auto-rotation flag through one ContentResolver. A missing value, or any
 * stored value other than 1, reads as disabled.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Auto-rotation through Settings.System.ACCELEROMETER_ROTATION (1 on, 0 off). Writing it needs the
 * write-settings permission.
 */
public class RotateController {
    private final ContentResolver resolver;

    public RotateController(Context context) {
        this.resolver = context.getContentResolver();
    }

    public boolean isRotationEnabled() {
        return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public void setRotationEnabled(boolean enabled) {
        // Any exception from this write is not caught here and reaches the caller.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }
}
