package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseExpandedLayout;

// SKELETON: to be written.
public class BrightnessLayoutExpanded extends BaseExpandedLayout {
    public BrightnessLayoutExpanded(Context context) {
        super(context);
    }

    public BrightnessLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStartPermissionBrightnessListener(OnStartPermissionBrightnessListener listener) {
    }

    public interface OnStartPermissionBrightnessListener {
        void onHideRequested();
    }
}
