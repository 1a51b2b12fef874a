package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * A ConstraintLayout whose visibility changes are animated. setVisibility applies the new
 * visibility at once and plays over it the animation picked by setAnimationType: 0 from/to the
 * left, 1 right, 2 bottom, anything else a fade and scale.
 */
public class ConstraintLayoutAnimation extends ConstraintLayout {
    private int animationType = 3;

    public ConstraintLayoutAnimation(Context context) {
        super(context);
    }

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimationType(int type) {
        this.animationType = type;
    }

    /**
     * Like MainActivity.hideIntroLayout: the animation starts, then the visibility changes. A
     * parent keeps drawing a hidden child while it animates.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility != getVisibility()) {
            startAnimation(createAnimation(visibility == VISIBLE));
        }
        super.setVisibility(visibility);
    }

    private Animation createAnimation(boolean show) {
        Animation animation;
        switch (animationType) {
            case 0:
                animation = slide(show, -1.0F, 0.0F);
                break;
            case 1:
                animation = slide(show, 1.0F, 0.0F);
                break;
            case 2:
                animation = slide(show, 0.0F, 1.0F);
                break;
            default:
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(show ? new AlphaAnimation(0.0F, 1.0F) : new AlphaAnimation(1.0F, 0.0F));
                set.addAnimation(show
                        ? new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
                        : new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
                animation = set;
                break;
        }
        animation.setDuration(300L);
        return animation;
    }

    /**
     * Moves in from, or out to, the offset (x, y) given in parent widths and heights, as the exit
     * animations do with 100%p.
     */
    private static Animation slide(boolean show, float x, float y) {
        int p = Animation.RELATIVE_TO_PARENT;
        return show ? new TranslateAnimation(p, x, p, 0.0F, p, y, p, 0.0F)
                : new TranslateAnimation(p, 0.0F, p, x, p, 0.0F, p, y);
    }
}
