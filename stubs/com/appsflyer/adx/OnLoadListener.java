/*
 * Stand-in for the ad SDK's ad-load callback (ads are not rebuilt): AdActivity's load listener
 * implements it.
 */
package com.appsflyer.adx;

interface OnLoadListener {
    void onAd();

    void onNoAd();
}
