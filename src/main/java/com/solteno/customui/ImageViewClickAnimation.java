package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

// SKELETON: to be written.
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
}
