/*
 * Stand-in for the ad SDK's entry point (ads are not rebuilt): init does nothing.
 */
package com.appsflyer.adx.sdk;

import android.content.Context;

public final class SDK {
    public static void init(Context context) {
    }
}
