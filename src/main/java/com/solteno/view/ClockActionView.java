package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class ClockActionView extends ImageViewClickAnimation {
    public ClockActionView(Context context) {
        super(context);
    }

    public ClockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void open() {
    }

    public void setOnStartActivityListener(OnStartActivityListener listener) {
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
