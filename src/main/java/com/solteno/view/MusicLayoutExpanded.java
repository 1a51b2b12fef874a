/*
 * Builds nothing of its own: the music controls come from a MusicPlayerControls helper, and its
 * two callbacks are passed on to whichever listener is set. An unset listener makes the callback a
 * no-op.
 */
package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The larger music panel that ControlCenterLayout's ViewStub inflates on a long press of the music
 * tile, with the same controls.
 */
public class MusicLayoutExpanded extends RelativeLayout implements MusicPlayerControls.Callback {
    private OnStartActivityListener startActivityListener;
    private OnControlMusicListener controlMusicListener;

    public MusicLayoutExpanded(Context context) {
        super(context);
        init();
    }

    public MusicLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The helper is not stored, yet stays reachable through the click listeners it sets on the
        // buttons and on this layout after inflating the controls into it.
        new MusicPlayerControls(this, this);
    }

    @Override
    public void onMusicControlled() {
        // Runs after a previous, play/pause or next press.
        if (controlMusicListener != null)
            controlMusicListener.onUserInteraction();
    }

    @Override
    public void onPlayerOpened() {
        // Runs after a tap on the panel, also when nothing could be started.
        if (startActivityListener != null)
            startActivityListener.onStartActivity();
    }

    public void setOnStartActivityListener(OnStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }

    public void setOnControlMusicListener(OnControlMusicListener listener) {
        this.controlMusicListener = listener;
    }

    public interface OnControlMusicListener {
        void onUserInteraction();
    }
}
