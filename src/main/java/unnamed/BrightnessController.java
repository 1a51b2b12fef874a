/*
 * Reads and writes brightness and its mode through Settings.System, using one ContentResolver
 * taken at construction. getBrightness() returns 0 when the setting is missing. Both setters
 * swallow any failure, so callers get no sign that a write was refused.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * The system screen brightness (0 to 255) and its automatic mode. Writing needs the
 * write-settings permission; without it a write does nothing.
 */
public class BrightnessController {
    private ContentResolver resolver;

    public BrightnessController(Context context) {
        resolver = context.getContentResolver();
    }

    public int getBrightness() {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public void setBrightness(int brightness) {
        try {
            // The value is stored unchanged, so callers must keep it within 0 to 255.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Throwable e) {
        }
    }

    public void setAutoBrightness(boolean auto) {
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, auto
                    ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Throwable e) {
        }
    }
}
