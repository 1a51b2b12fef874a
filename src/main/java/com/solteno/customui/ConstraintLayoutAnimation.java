package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

// SKELETON: to be written.
public class ConstraintLayoutAnimation extends ConstraintLayout {
    public ConstraintLayoutAnimation(Context context) {
        super(context);
    }

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimationType(int type) {
    }
}
