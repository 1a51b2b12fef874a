package com.solteno.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteno.activity.MusicPlayerSettings;

import org.json.JSONObject;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

/**
 * The controls both music panels share: the name of the player saved by MusicPlayerSettings under
 * "music_player" (JSON with app, pkg, name), previous, play/pause and next buttons that send their
 * media key to that player's receiver, or to the system's media session when none is saved, and a
 * tap on the panel that opens the player (the chooser when none is saved).
 */
final class MusicPlayerControls implements View.OnClickListener, SettingsStore.SettingsListener {

    interface Callback {
        void onMusicControlled();

        void onPlayerOpened();
    }

    private final Context context;
    private final Callback callback;
    private final SettingsStore prefs;
    private final TextView playerName;
    private String playerPackage;
    private ComponentName playerReceiver;

    /** Fills the panel with the controls layout and wires its buttons and the panel itself. */
    MusicPlayerControls(ViewGroup panel, Callback callback) {
        this.context = panel.getContext();
        this.callback = callback;
        LayoutInflater.from(context).inflate(com.os11.controlcenter.R.layout.music_controls, panel, true);
        playerName = (TextView) panel.findViewById(com.os11.controlcenter.R.id.music_player_name);
        panel.findViewById(com.os11.controlcenter.R.id.music_previous).setOnClickListener(this);
        panel.findViewById(com.os11.controlcenter.R.id.music_play_pause).setOnClickListener(this);
        panel.findViewById(com.os11.controlcenter.R.id.music_next).setOnClickListener(this);
        panel.setOnClickListener(this);
        prefs = SettingsStoreFactory.getStore(context);
        prefs.registerListener(this);
        loadPlayer();
    }

    /** A missing or unreadable "music_player" leaves no player: keys then go to the system. */
    private void loadPlayer() {
        playerPackage = null;
        playerReceiver = null;
        playerName.setText(com.os11.controlcenter.R.string.music_choose_player);
        try {
            JSONObject player = new JSONObject(prefs.getString("music_player", ""));
            playerPackage = player.getString("pkg");
            playerReceiver = new ComponentName(playerPackage, player.getString("name"));
            playerName.setText(player.getString("app"));
        } catch (Throwable e) {
        }
    }

    @Override
    public void onSettingsChanged(String key) {
        if ("music_player".equals(key)) {
            loadPlayer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.os11.controlcenter.R.id.music_previous:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case com.os11.controlcenter.R.id.music_play_pause:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case com.os11.controlcenter.R.id.music_next:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            default:
                openPlayer();
                break;
        }
    }

    private void sendMediaKey(int keyCode) {
        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        callback.onMusicControlled();
    }

    private void sendKeyEvent(KeyEvent event) {
        if (playerReceiver != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(playerReceiver);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
            context.sendBroadcast(intent);
        } else {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(event);
        }
    }

    /** A saved player without a launcher entry opens nothing; the callback still runs. */
    private void openPlayer() {
        Intent intent = playerPackage == null ? new Intent(context, MusicPlayerSettings.class)
                : context.getPackageManager().getLaunchIntentForPackage(playerPackage);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        callback.onPlayerOpened();
    }
}
