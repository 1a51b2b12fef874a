/*
 * When a FlashActionView pulse ends, sets the on/off icon from the view's flashOn as it stands at
 * that moment. It then starts the view's fadeAnimation as a second pulse.
 */
package com.solteno.view;

import android.view.animation.Animation;

import com.os11.controlcenter.R;

public final class FlashActionViewAnimationListener implements Animation.AnimationListener {
	final FlashActionView view;

	public FlashActionViewAnimationListener(FlashActionView view) {
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {
		if (this.view.flashOn)
			this.view.setImageResource(R.drawable.ic_flash_on);
		else
			this.view.setImageResource(R.drawable.ic_flash_off);

		// A listener that does nothing is set, so the second pulse ends the chain and no third one
		// starts.
		this.view.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) { }
			public final void onAnimationRepeat(Animation animation) { }
			public final void onAnimationStart(Animation animation) { }
		});

		this.view.startAnimation(this.view.fadeAnimation);
	}

	public final void onAnimationRepeat(Animation animation) { }
	public final void onAnimationStart(Animation animation) { }
}
