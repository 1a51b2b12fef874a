package unnamed;

import android.content.Context;

// SKELETON: to be written.
public class RotateController {
    public RotateController(Context context) {
    }

    public boolean isRotationEnabled() {
        return false;
    }
}
