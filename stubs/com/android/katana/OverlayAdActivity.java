/*
 * Stand-in for the ad SDK's overlay ad screen (ads are not rebuilt): an AdActivity, so it closes
 * itself at once with "no ad".
 */
package com.android.katana;

import com.appsflyer.adx.AdActivity;

public class OverlayAdActivity extends AdActivity {
}
