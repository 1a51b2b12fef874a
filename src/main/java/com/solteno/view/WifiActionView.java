/*
 * Shows Wi-Fi as an on or off icon and asks WifiManager to flip the radio in toggle(). On attach,
 * the icon comes from isWifiEnabled(). After a tap, it comes from the requested value. Later radio
 * changes made elsewhere do not reach the icon.
 */
package com.solteno.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Wi-Fi tile. The radio switches asynchronously, so after a tap the icon shows the requested
 * state once the system has accepted the request.
 */
public class WifiActionView extends ImageViewClickAnimation {
    public WifiActionView(Context context) {
        super(context);
    }

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looked up on every call through the application context; nothing is cached.
     */
    private WifiManager wifiManager() {
        return (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateIcon(wifiManager().isWifiEnabled());
    }

    public void toggle() {
        WifiManager wifiManager = wifiManager();
        boolean on = !wifiManager.isWifiEnabled();
        // When setWifiEnabled returns false the request was refused, and the icon keeps its old
        // state.
        if (wifiManager.setWifiEnabled(on)) {
            updateIcon(on);
        }
    }

    private void updateIcon(boolean on) {
        setImageResource(on ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off);
    }
}
