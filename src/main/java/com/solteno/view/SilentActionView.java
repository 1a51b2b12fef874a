package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class SilentActionView extends ImageViewClickAnimation {
    public SilentActionView(Context context) {
        super(context);
    }

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilentActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggle() {
    }
}
