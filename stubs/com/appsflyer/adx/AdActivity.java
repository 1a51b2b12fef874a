/*
 * Stand-in for the ad SDK's full-screen ad activity (ads are not rebuilt): no network and no ad
 * content. Its ad load always answers "no ad" to its load listener, which finishes it at once, so
 * the screen that opened it shows again.
 */
package com.appsflyer.adx;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OnLoadListener() {
            @Override
            public void onAd() {}

            /**
             * Closes the owning activity when no ad is available to show.
             */
            @Override
            public void onNoAd() {
                finish();
            }
        }.onNoAd();
    }
}
