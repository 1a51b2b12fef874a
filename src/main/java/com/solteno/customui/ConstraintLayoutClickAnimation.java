package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

/**
 * Shrinks a little while pressed and grows back when the press ends (release or cancel). Touches,
 * clicks and long clicks are handled as usual.
 */
public class ConstraintLayoutClickAnimation extends ConstraintLayout {
    public ConstraintLayoutClickAnimation(Context context) {
        super(context);
    }

    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        animate().scaleX(pressed ? 0.9F : 1.0F).scaleY(pressed ? 0.9F : 1.0F).setDuration(100L);
    }
}
