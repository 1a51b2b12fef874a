/*
 * Reads the ringer mode from AudioManager on every use and keeps no copy. The icon set on attach
 * and after a toggle therefore shows the mode the system holds, including changes made elsewhere.
 */
package com.solteno.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Silent tile. It switches the ringer between normal and silent; any mode but normal shows as on.
 */
public class SilentActionView extends ImageViewClickAnimation {
    public SilentActionView(Context context) {
        super(context);
    }

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilentActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateIcon();
    }

    public void toggle() {
        AudioManager audioManager = audioManager();
        // Vibrate is not normal, so a tap in vibrate mode goes to normal, not silent.
        audioManager.setRingerMode(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
        // The icon is drawn from the mode read back, not from the one requested.
        updateIcon();
    }

    private void updateIcon() {
        setImageResource(audioManager().getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                ? R.drawable.ic_silent_off : R.drawable.ic_silent_on);
    }
}
