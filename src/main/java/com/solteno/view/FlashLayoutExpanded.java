/*
 * Runs an expanded strobe panel made of an icon, an on/off button and a vertical seek bar.
 * Enabling, by the button or the first touch on the seek bar, raises the three views to full alpha
 * and starts blinkAnimation on the icon. That animation's callbacks drive the torch: on at start,
 * flipped at each repeat, off at end. The seek bar sets the animation's duration, which is how
 * long each torch phase lasts. Disabling, by the button, hiding or detaching, dims the views to
 * 0.3 and cancels the animation. FlashController is used from API 23 on, and CameraFlashController
 * before.
 */
package com.solteno.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;
import com.solteno.customui.VerticalSeekBar;

import unnamed.BaseExpandedLayout;
import unnamed.CameraFlashController;
import unnamed.FlashController;

public class FlashLayoutExpanded extends BaseExpandedLayout implements View.OnClickListener, VerticalSeekBar.OnSeekBarChangeListener {
    private ImageViewClickAnimation icon;
    private ImageViewClickAnimation flashOnOff;
    private VerticalSeekBar seekBar;

    private FlashController flashController;
    private CameraFlashController legacyFlash;

    private Animation blinkAnimation;
    private final int blinkDuration = 300;

    /**
     * flashOn is the user's on/off choice, while flashActive is the torch's current phase within
     * the blink.
     */
    private boolean flashOn = false;
    private boolean flashActive = false;
    /**
     * animating is true from the start of the blink until it is cancelled. hidden is passed to the
     * legacy controller on each torch switch.
     */
    private boolean animating = false;
    private boolean hidden = false;

    private String tag = "FlashLayoutExpanded";

    public FlashLayoutExpanded(Context context) {
        super(context);
        init(context);
    }

    public FlashLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlashLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.flash_expanded, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flashController = new FlashController(context);
            flashActive = flashController.torchOn;
        } else {
            legacyFlash = new CameraFlashController();
            flashActive = legacyFlash.torchOn;
        }

        icon = (ImageViewClickAnimation) findViewById(R.id.icon_flash_expanded);
        flashOnOff = (ImageViewClickAnimation) findViewById(R.id.flash_on_off_expanded);
        seekBar = (VerticalSeekBar) findViewById(R.id.seekbar_flash_expanded);

        // Runs before blinkAnimation exists, which is why animate is false. Only the dimming runs,
        // so the panel starts disabled at alpha 0.3.
        updateFlashState(flashOn, false);

        flashOnOff.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // Alpha goes from 0 to 1 in 200 ms, then reverses, with no end to the repeats. Each repeat
        // is one phase: the torch is on for 200 ms and off for 200 ms, a 400 ms cycle that lasts
        // until the animation is cancelled.
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(200);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The torch turns on here, so the first repeat turns it off.
                flashActive = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (flashController != null)
                        flashController.setTorch(true);
                } else {
                    if (legacyFlash != null)
                        legacyFlash.setTorch(true, hidden);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fires when cancel() stops the running blink; this is how disabling turns the
                // torch off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (flashController != null)
                        flashController.setTorch(false);
                } else {
                    if (legacyFlash != null)
                        legacyFlash.turnOff();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Each repeat inverts the phase: on, off, on, and so on, starting from the on set
                // in onAnimationStart.
                flashActive = !flashActive;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (flashController != null)
                        flashController.setTorch(flashActive);
                } else {
                    if (legacyFlash != null)
                        legacyFlash.setTorch(flashActive, hidden);
                }
            }
        });
    }

    /**
     * If a view is missing from the inflated layout, this does nothing. The alpha change always
     * runs; the blink starts or stops only when animate is true. onStartTrackingTouch checks
     * flashOn first, so touching the seek bar during a blink does not restart it.
     */
    private void updateFlashState(boolean enabled, boolean animate) {
        if (icon == null || seekBar == null || flashOnOff == null)
            return;

        if (enabled) {
            icon.animate().setDuration(300L).alpha(1.0F).start();
            seekBar.animate().setDuration(300L).alpha(1.0F).start();
            flashOnOff.animate().setDuration(300L).alpha(1.0F).start();
            if (animate) {
                animating = true;
                icon.startAnimation(blinkAnimation);
            }
        } else {
            icon.animate().setDuration(300L).alpha(0.3F).start();
            seekBar.animate().setDuration(300L).alpha(0.3F).start();
            flashOnOff.animate().setDuration(300L).alpha(0.3F).start();
            if (animate) {
                animating = false;
                blinkAnimation.cancel();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
        if (!flashOn) {
            flashOn = true;
            updateFlashState(true, true);
        }
    }

    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == null)
            return;

        switch (seekBar.getId()) {
            case R.id.seekbar_flash_expanded:
                if (blinkAnimation != null)
                    blinkAnimation.setDuration(progress);
                break;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(VerticalSeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;

        switch (view.getId()) {
            case R.id.flash_on_off_expanded:
                // Each press flips the user's choice and starts or stops the blink to match.
                flashOn = !flashOn;
                updateFlashState(flashOn, true);
                break;

            default:
                return;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // As when the panel is hidden: the blink ends, so its end callback turns the torch off.
        flashOn = false;
        updateFlashState(false, true);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);

        // Also called when an ancestor's visibility changes. On API 23 and later, the torch is
        // switched off at once if it is blinking. The legacy path instead sets hidden, which later
        // torch switches receive until the panel is visible again. Both paths then disable the
        // strobe.
        if (visibility != View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (flashController != null)
                    if (animating)
                        flashController.setTorch(false);
            } else {
                hidden = true;
            }
            flashOn = false;
            updateFlashState(false, true);
        } else {
            hidden = false;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
