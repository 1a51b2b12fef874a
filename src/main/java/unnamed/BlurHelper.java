package unnamed;

import android.graphics.Bitmap;

// SKELETON: to be written.
public final class BlurHelper {
    public static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        return null;
    }
}
