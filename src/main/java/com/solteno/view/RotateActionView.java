/*
 * A tile that shows and toggles the system auto-rotate setting through RotateController. enabled
 * caches the setting at construction and after each toggle. When attached, the tile reads the live
 * setting, so it picks up changes made elsewhere. toggle changes the setting at once and plays two
 * tile_pulse animations in a row; the first one updates the background and icon when it ends.
 */
package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

import unnamed.RotateController;

public class RotateActionView extends ImageViewClickAnimation {
    public Context context;
    public RotateController helper;
    public boolean enabled = false;

    private String tag = "RotateActionView";

    public RotateActionView (Context context) {
        super(context);
        init(context);
    }

    public RotateActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        helper = new RotateController(context);
        enabled = helper.isRotationEnabled();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.helper != null && this.helper.isRotationEnabled()) {
            setBackgroundResource(R.drawable.bg_tile_on);
            setImageResource(R.drawable.ic_rotate_auto);
        } else {
            setBackgroundResource(R.drawable.bg_tile_off);
            setImageResource(R.drawable.ic_rotate_locked);
        }
    }

    public void toggle() {
        // Inverts the live setting, not the cached field, so a stale enabled value cannot cause a
        // wrong flip.
        enabled = !helper.isRotationEnabled();
        helper.setRotationEnabled(enabled);
        // Two separate instances are needed: first carries the listener, and second is played by
        // that listener.
        Animation second = AnimationUtils.loadAnimation(context, R.anim.tile_pulse);
        Animation first = AnimationUtils.loadAnimation(context, R.anim.tile_pulse);
        first.setAnimationListener(new RotateActionViewAnimationListener(this, second));
        startAnimation(first);
    }
}
