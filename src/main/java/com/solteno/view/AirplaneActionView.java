package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class AirplaneActionView extends ImageViewClickAnimation {
    public AirplaneActionView(Context context) {
        super(context);
    }

    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirplaneActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggle() {
    }
}
