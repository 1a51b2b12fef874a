/*
 * Builds the same controls as MusicLayoutExpanded through its own MusicPlayerControls and relays
 * its callbacks. Each panel holds a separate helper, so each reloads the player when
 * "music_player" changes.
 */
package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Music tile of the control center: the saved player's name and its previous, play/pause and
 * next buttons. A tap opens the player; a long press is ControlCenterLayout's (the expanded panel).
 */
public class MusicPanelLayout extends RelativeLayout implements MusicPlayerControls.Callback {
    private OnStartActivityListener startActivityListener;
    private OnControlMusicListener controlMusicListener;

    public MusicPanelLayout(Context context) {
        super(context);
        init();
    }

    public MusicPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The helper sets this layout's click listener, so a click listener set here later would
        // replace the tap that opens the player.
        new MusicPlayerControls(this, this);
    }

    @Override
    public void onMusicControlled() {
        // Called once per button press, after both the down and up key events were sent to the
        // saved player's receiver or to the system.
        if (controlMusicListener != null)
            controlMusicListener.onUserInteraction();
    }

    @Override
    public void onPlayerOpened() {
        // Called after every tap, whether the player, the chooser or nothing was started.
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
