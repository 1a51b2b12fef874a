package unnamed;

import android.content.Context;

// SKELETON: to be written.
public class FlashController {
    public boolean torchOn;

    public FlashController(Context context) {
    }

    public void setTorch(boolean on) {
    }
}
