/*
 * Stand-in for the ad SDK's full-screen ad activity (ads are not rebuilt): no network and no ad
 * content. Its ad load always answers "no ad" through AdActivity$2, which finishes it at once, so
 * the screen that opened it shows again.
 */
package com.appsflyer.adx;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdActivity$2(this).onNoAd();
    }
}
