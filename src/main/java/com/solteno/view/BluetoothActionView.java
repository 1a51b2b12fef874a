package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class BluetoothActionView extends ImageViewClickAnimation {
    public BluetoothActionView(Context context) {
        super(context);
    }

    public BluetoothActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluetoothActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggle() {
    }
}
