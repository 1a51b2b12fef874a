package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class WifiActionView extends ImageViewClickAnimation {
    public WifiActionView(Context context) {
        super(context);
    }

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggle() {
    }
}
