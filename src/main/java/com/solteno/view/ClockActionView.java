package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solteno.activity.ChooseClockSettings;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Shortcut tile of the clock app. open() launches the app stored under "clock_application", or
 * opens its chooser when none is set.
 */
public class ClockActionView extends ImageViewClickAnimation {
    Context context;
    OnStartActivityListener startActivityListener;

    public ClockActionView(Context context) {
        super(context);
        this.context = context;
    }

    public ClockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ClockActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Launches the chosen app, or opens its chooser when none is set, as CustomActionView2 does
    public void open() {
        if (AppLauncher.open(context, "clock_application", ChooseClockSettings.class) && startActivityListener != null)
            startActivityListener.onStartActivity();
    }

    public void setOnStartActivityListener(OnStartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
