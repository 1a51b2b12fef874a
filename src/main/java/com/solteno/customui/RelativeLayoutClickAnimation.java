package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// SKELETON: to be written.
public class RelativeLayoutClickAnimation extends RelativeLayout {
    public RelativeLayoutClickAnimation(Context context) {
        super(context);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
