package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * An expanded panel that toggle() switches between shown and hidden, growing from or shrinking
 * to its centre.
 */
public class ConstraintLayoutCollapseExpand extends ConstraintLayout {
    public ConstraintLayoutCollapseExpand(Context context) {
        super(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * VISIBLE becomes GONE and anything else VISIBLE; the animation plays over the change.
     */
    public void toggle() {
        boolean expand = getVisibility() != VISIBLE;
        float from = expand ? 0.5F : 1.0F;
        float to = expand ? 1.0F : 0.5F;
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new AlphaAnimation(expand ? 0.0F : 1.0F, expand ? 1.0F : 0.0F));
        animation.addAnimation(new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
        animation.setDuration(300L);
        startAnimation(animation);
        setVisibility(expand ? VISIBLE : GONE);
    }
}
