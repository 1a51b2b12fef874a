package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseExpandedLayout;

// SKELETON: to be written.
public class SoundModeLayoutExpanded extends BaseExpandedLayout {
    public SoundModeLayoutExpanded(Context context) {
        super(context);
    }

    public SoundModeLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundModeLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
