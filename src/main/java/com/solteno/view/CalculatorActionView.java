package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import com.solteno.customui.ImageViewClickAnimation;

// SKELETON: to be written.
public class CalculatorActionView extends ImageViewClickAnimation {
    public CalculatorActionView(Context context) {
        super(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculatorActionView(Context context, AttributeSet attrs, int defStyle) {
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
