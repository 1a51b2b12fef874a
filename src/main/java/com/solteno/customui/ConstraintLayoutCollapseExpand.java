package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

// SKELETON: to be written.
public class ConstraintLayoutCollapseExpand extends ConstraintLayout {
    public ConstraintLayoutCollapseExpand(Context context) {
        super(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void b() {
    }
}
