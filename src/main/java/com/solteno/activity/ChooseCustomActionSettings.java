package com.solteno.activity;

import android.os.Bundle;

/**
 * The app chooser of a custom action slot: the clock chooser's screen over "custom_action_N",
 * where N (1 to 4) comes with the extra "extra_custom_action".
 */
public class ChooseCustomActionSettings extends ChooseClockSettings {
    @Override
    protected void onCreate(Bundle bundle) {
        preferenceKey = "custom_action_" + getIntent().getIntExtra("extra_custom_action", 0);
        super.onCreate(bundle);
    }
}
