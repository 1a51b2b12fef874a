package com.solteno.view;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Bluetooth tile. Without an adapter it stays off. The adapter switches asynchronously, so after
 * a tap the icon shows the requested state once the adapter has accepted the request.
 */
public class BluetoothActionView extends ImageViewClickAnimation {
    public BluetoothActionView(Context context) {
        super(context);
    }

    public BluetoothActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluetoothActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        updateIcon(adapter != null && adapter.isEnabled());
    }

    public void toggle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        boolean on = !adapter.isEnabled();
        if (on ? adapter.enable() : adapter.disable()) {
            updateIcon(on);
        }
    }

    private void updateIcon(boolean on) {
        setImageResource(on ? R.drawable.ic_bluetooth_on : R.drawable.ic_bluetooth_off);
    }
}
