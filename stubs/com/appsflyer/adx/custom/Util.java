/*
 * Stand-in for the ad SDK's helper (ads are not rebuilt): the full-screen ad opens
 * OverlayAdActivity, which answers "no ad" and closes at once.
 */
package com.appsflyer.adx.custom;

import android.app.Activity;
import android.content.Intent;

import com.android.katana.OverlayAdActivity;

public final class Util {
    public static void xyz_openFullscreenAdActivity(Activity activity, Boolean force) {
        activity.startActivity(new Intent(activity, OverlayAdActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
}
