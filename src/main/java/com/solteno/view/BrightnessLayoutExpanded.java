package com.solteno.view;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.VerticalSeekBar;

import unnamed.BaseExpandedLayout;
import unnamed.BrightnessController;

/**
 * Expanded brightness panel: a large bar that sets the system brightness. A drag that ends turns
 * automatic brightness off. Without the write-settings permission a touch opens the permission
 * screen instead and asks the listener to hide the control center.
 */
public class BrightnessLayoutExpanded extends BaseExpandedLayout implements VerticalSeekBar.OnSeekBarChangeListener {
    private Context context;
    private VerticalSeekBar seekBar;
    private BrightnessController brightnessController;
    private OnStartPermissionBrightnessListener startPermissionListener;

    public BrightnessLayoutExpanded(Context context) {
        super(context);
        init(context);
    }

    public BrightnessLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrightnessLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(com.os11.controlcenter.R.layout.brightness_expanded, this);
        brightnessController = new BrightnessController(context);
        seekBar = (VerticalSeekBar) findViewById(com.os11.controlcenter.R.id.seekbar_brightness_expanded);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnStartPermissionBrightnessListener(OnStartPermissionBrightnessListener listener) {
        this.startPermissionListener = listener;
    }

    /**
     * Same test as ControlCenterLayout's: before Android M the permission is granted at install.
     */
    private boolean canWriteSettings() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.System.canWrite(this.context);
    }

    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
        if (!canWriteSettings()) {
            RequestPermissionActivity.request(this.context, "EXTRA_SETTINGS_PERMISSION");
            if (startPermissionListener != null)
                startPermissionListener.onHideRequested();
        }
    }

    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && canWriteSettings())
            brightnessController.setBrightness(progress);
    }

    @Override
    public final void onStopTrackingTouch(VerticalSeekBar seekBar) {
        if (canWriteSettings())
            brightnessController.setAutoBrightness(false);
    }

    /**
     * Each time the panel shows, its bar starts from the current system brightness.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE && seekBar != null)
            seekBar.setProgress(brightnessController.getBrightness());
    }

    public interface OnStartPermissionBrightnessListener {
        void onHideRequested();
    }
}
