package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solteno.activity.ChooseCameraSettings;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Shortcut tile of the camera app. open() launches the app stored under "camera_application", or
 * opens its chooser when none is set.
 */
public class CameraActionView extends ImageViewClickAnimation {
    Context context;
    OnStartActivityListener startActivityListener;

    public CameraActionView(Context context) {
        super(context);
        this.context = context;
    }

    public CameraActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CameraActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Launches the chosen app, or opens its chooser when none is set, as CustomActionView2 does
    public void open() {
        if (AppLauncher.open(context, "camera_application", ChooseCameraSettings.class) && startActivityListener != null)
            startActivityListener.onStartActivity();
    }

    public void setOnStartActivityListener(OnStartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
