package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be written.
public class ScreenTimeOutLayout extends LinearLayout {
    public ScreenTimeOutLayout(Context context) {
        super(context);
    }

    public ScreenTimeOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenTimeOutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFinishedSetTimeoutListener(OnFinishedSetTimeoutListener listener) {
    }

    public interface OnFinishedSetTimeoutListener {
        void onTimeoutCollapsed();
    }
}
