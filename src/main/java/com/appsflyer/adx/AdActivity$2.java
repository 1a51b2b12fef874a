package com.appsflyer.adx;

class AdActivity$2 implements OnLoadListener {
	final AdActivity activity;
	
	
	AdActivity$2(final AdActivity adActivity) {
		this.activity = adActivity;
	}

	@Override
	public void onAd() {}
	
	/**
	 * Closes the owning activity when no ad is available to show.
	 */
	@Override
	public void onNoAd() {
		this.activity.finish();
	}
}
