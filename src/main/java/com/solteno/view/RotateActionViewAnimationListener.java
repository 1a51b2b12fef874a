/*
 * When RotateActionView's first pulse ends, applies the view's enabled value as it stands then:
 * bg_tile_on with ic_rotate_auto when on, bg_tile_off with ic_rotate_locked when off. It then
 * plays the second animation it was given.
 */
package com.solteno.view;

import android.view.animation.Animation;

import com.os11.controlcenter.R;

public final class RotateActionViewAnimationListener implements Animation.AnimationListener {
	final RotateActionView view;
	final Animation animation;

	public RotateActionViewAnimationListener(RotateActionView view, Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	public final void onAnimationEnd(Animation animation) {
		if (this.view.enabled) {
			this.view.setBackgroundResource(R.drawable.bg_tile_on);
			this.view.setImageResource(R.drawable.ic_rotate_auto);
		} else {
			this.view.setBackgroundResource(R.drawable.bg_tile_off);
			this.view.setImageResource(R.drawable.ic_rotate_locked);
		}

		// A listener that does nothing is set, so the second pulse ends the sequence and no third
		// one starts.
		this.animation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) { }
			public final void onAnimationRepeat(Animation animation) { }
			public final void onAnimationStart(Animation animation) { }
		});

		this.view.startAnimation(this.animation);
	}

	public final void onAnimationRepeat(Animation animation) { }
	public final void onAnimationStart(Animation animation) { }
}
