package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class SyncActionView extends ImageViewClickAnimation {
    public SyncActionView(Context context) {
        super(context);
    }

    public SyncActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggle() {
    }
}
