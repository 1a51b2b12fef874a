package unnamed;

import android.content.Context;

// SKELETON: to be written.
public class BrightnessController {
    public BrightnessController(Context context) {
    }

    public int getBrightness() {
        return 0;
    }

    public void setBrightness(int brightness) {
    }

    public void setAutoBrightness(boolean auto) {
    }
}
