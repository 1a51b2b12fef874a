package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

// SKELETON: to be written.
public class ConstraintLayoutClickAnimation extends ConstraintLayout {
    public ConstraintLayoutClickAnimation(Context context) {
        super(context);
    }

    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
