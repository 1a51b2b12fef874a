/*
 * Routes a bar and three ringer buttons, all from the sound_mode_expanded layout, through one
 * VolumeController. User drags pass each progress value to setVolume, and button taps set a mode
 * on the controller's AudioManager. The selected button is read back from the system after each
 * tap and whenever the panel becomes visible.
 */
package com.solteno.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solteno.customui.VerticalSeekBar;

import unnamed.BaseExpandedLayout;
import unnamed.VolumeController;

/**
 * Expanded sound panel: a large bar in the music stream's own volume steps, and the three ringer
 * modes (normal, vibrate, silent) with the current one selected.
 */
public class SoundModeLayoutExpanded extends BaseExpandedLayout implements View.OnClickListener, VerticalSeekBar.OnSeekBarChangeListener {
    private VerticalSeekBar seekBar;
    private View ringButton;
    private View vibrateButton;
    private View silentButton;
    private VolumeController volumeController;

    public SoundModeLayoutExpanded(Context context) {
        super(context);
        init(context);
    }

    public SoundModeLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundModeLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(com.os11.controlcenter.R.layout.sound_mode_expanded, this);
        volumeController = new VolumeController(context);
        seekBar = (VerticalSeekBar) findViewById(com.os11.controlcenter.R.id.seekbar_sound_mode_expanded);
        ringButton = findViewById(com.os11.controlcenter.R.id.sound_mode_ring);
        vibrateButton = findViewById(com.os11.controlcenter.R.id.sound_mode_vibrate);
        silentButton = findViewById(com.os11.controlcenter.R.id.sound_mode_silent);

        // The bar's range is the music stream's own steps, read once here: a maximum of 15 gives a
        // bar from 0 to 15, where progress 7 is volume step 7.
        seekBar.setMax(volumeController.getMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(this);
        ringButton.setOnClickListener(this);
        vibrateButton.setOnClickListener(this);
        silentButton.setOnClickListener(this);
    }

    /**
     * The selection comes from the system, not from the last tap.
     */
    private void showRingerMode() {
        int mode = volumeController.audioManager.getRingerMode();
        ringButton.setSelected(mode == AudioManager.RINGER_MODE_NORMAL);
        vibrateButton.setSelected(mode == AudioManager.RINGER_MODE_VIBRATE);
        silentButton.setSelected(mode == AudioManager.RINGER_MODE_SILENT);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case com.os11.controlcenter.R.id.sound_mode_ring:
                    volumeController.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                case com.os11.controlcenter.R.id.sound_mode_vibrate:
                    volumeController.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
                case com.os11.controlcenter.R.id.sound_mode_silent:
                    volumeController.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                default:
                    break;
            }
        } catch (SecurityException e) {
            // From Android N on, a change into or out of Do Not Disturb needs notification policy
            // access; without it the mode stays as it was.
        }
        // Also runs after a refused change, so the buttons fall back to the mode in force.
        showRingerMode();
    }

    /**
     * Nothing happens at drag start or end, because each progress change is written as it comes.
     */
    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        // Changes not flagged fromUser are ignored, so only user drags change the volume.
        if (fromUser)
            volumeController.setVolume(progress);
    }

    @Override
    public final void onStopTrackingTouch(VerticalSeekBar seekBar) {
    }

    /**
     * Each time the panel shows, the bar and the ringer choice start from the current state.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The null check covers a call before init has assigned the bar.
        if (visibility == View.VISIBLE && seekBar != null) {
            // Refreshed only on becoming visible, so volume changed elsewhere while the panel
            // shows appears only once it is shown again.
            seekBar.setProgress(volumeController.getVolume(AudioManager.STREAM_MUSIC));
            showRingerMode();
        }
    }
}
