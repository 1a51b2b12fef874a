/*
 * Feeds every touch event to a GestureDetector and turns horizontal flings into onSwipe() calls,
 * which subclasses override. Because onTouch returns false, the view still handles each event
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipe() on a horizontal fling. It never consumes the touch, so the view it listens to
 * (the intro pager) still scrolls.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector follow the gesture through to
                // onFling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector missed the down event. A fling counts only if
                // it moved farther in x than in y: dx 120 with dy 40 swipes, dx 30 with dy 90 does
                // not.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                onSwipe();
                return true;
            }
        });
    }

    public void onSwipe() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
