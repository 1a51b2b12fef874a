/*
 * A tile that toggles the camera torch. From API 23 (M) on it uses FlashController, and before
 * that CameraFlashController; only the matching field is created, and the other stays null.
 * flashOn copies the controller's torchOn at construction and after each toggle. toggle switches
 * the torch first, then plays a pulse. When that pulse ends, FlashActionViewAnimationListener sets
 * the on/off icon and plays fadeAnimation as a second pulse.
 */
package com.solteno.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

import unnamed.CameraFlashController;
import unnamed.FlashController;

public class FlashActionView extends ImageViewClickAnimation {
    public Context context;
    public FlashController flashController;
    public CameraFlashController legacyFlash;
    public boolean flashOn = false;

    Animation fadeAnimation;
    public Animation animation;

    public OnStartActivityListener startActivityListener;

    private String tag = "FlashActionView";

    public FlashActionView (Context context) {
        super(context);
        init(context);
    }

    public FlashActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlashActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flashController = new FlashController(context);
            flashOn = flashController.torchOn;
        } else {
            legacyFlash = new CameraFlashController();
            flashOn = legacyFlash.torchOn;
        }

        // Both load tile_pulse separately: animation carries the listener that swaps the icon, and
        // fadeAnimation plays after it.
        fadeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.tile_pulse);
        animation = AnimationUtils.loadAnimation(this.context, R.anim.tile_pulse);
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void toggle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The new state is read back from torchOn rather than assumed, so flashOn follows
            // whatever the controller reports.
            flashController.setTorch(!flashController.torchOn);
            flashOn = flashController.torchOn;
        } else {
            if (legacyFlash.torchOn) {
                legacyFlash.turnOff();
            } else {
                legacyFlash.setTorch(true, false);
            }
            flashOn = legacyFlash.torchOn;
        }
        // A new listener is set on each toggle. It reads flashOn only when the pulse ends, so the
        // icon shows the state after the toggle.
        animation.setAnimationListener(new FlashActionViewAnimationListener(this));
        startAnimation(animation);
    }

    public void setOnStartActivityListener(OnStartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }

}
