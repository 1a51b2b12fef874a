/*
 * Stand-in: not the Audience Network SDK's R class. The app's code reaches its own brightness
 * level icons under these borrowed field names; each field is the id of one of this app's own
 * drawables in com.os11.controlcenter.R.
 */
package com.facebook.ads;

public final class R {
    /** Brightness level icons, lowest to highest: pause, play, previous, next. */
    public static final class drawable {
        public static final int exo_controls_pause = com.os11.controlcenter.R.drawable.ic_brightness_0;
        public static final int exo_controls_play = com.os11.controlcenter.R.drawable.ic_brightness_1;
        public static final int exo_controls_previous = com.os11.controlcenter.R.drawable.ic_brightness_2;
        public static final int exo_controls_next = com.os11.controlcenter.R.drawable.ic_brightness_3;
    }
}
