/*
 * Stand-in for the ad SDK's ad view holder that owns the long-click listener Default$1$1$2 (ads
 * are not rebuilt); that listener needs only its type.
 */
package com.appsflyer.adx;

class Default$1$1 {
}
