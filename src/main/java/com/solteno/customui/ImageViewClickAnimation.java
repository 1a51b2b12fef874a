package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

/**
 * Shrinks a little while pressed and grows back when the press ends (release or cancel). Touches,
 * clicks and long clicks are handled as usual.
 */
public class ImageViewClickAnimation extends AppCompatImageView {
    public ImageViewClickAnimation(Context context) {
        super(context);
    }

    public ImageViewClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewClickAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        animate().scaleX(pressed ? 0.9F : 1.0F).scaleY(pressed ? 0.9F : 1.0F).setDuration(100L);
    }
}
