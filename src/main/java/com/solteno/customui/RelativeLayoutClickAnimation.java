package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Shrinks a little while pressed and grows back when the press ends (release or cancel). Touches,
 * clicks and long clicks are handled as usual.
 */
public class RelativeLayoutClickAnimation extends RelativeLayout {
    public RelativeLayoutClickAnimation(Context context) {
        super(context);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        animate().scaleX(pressed ? 0.9F : 1.0F).scaleY(pressed ? 0.9F : 1.0F).setDuration(100L);
    }
}
