/*
 * Stand-in for the ad SDK's ad-load callback (ads are not rebuilt): AdActivity$2 implements it.
 */
package com.appsflyer.adx;

interface OnLoadListener {
    void onAd();

    void onNoAd();
}
