package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Airplane mode tile. Apps cannot switch airplane mode, so a tap opens the system screen for it;
 * the icon shows Settings.Global.AIRPLANE_MODE_ON each time the tile is attached.
 */
public class AirplaneActionView extends ImageViewClickAnimation {
    public AirplaneActionView(Context context) {
        super(context);
    }

    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirplaneActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean on = Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        setImageResource(on ? R.drawable.ic_airplane_on : R.drawable.ic_airplane_off);
    }

    public void toggle() {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
