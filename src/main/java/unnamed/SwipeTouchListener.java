package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written.
public class SwipeTouchListener implements View.OnTouchListener {
    public SwipeTouchListener(Context context) {
    }

    public void onSwipe() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
