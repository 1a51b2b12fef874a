package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads stream volumes and sets the music stream's volume, in the stream's own steps.
 */
public class VolumeController {
    public AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume(int stream) {
        return audioManager.getStreamMaxVolume(stream);
    }

    public int getVolume(int stream) {
        return audioManager.getStreamVolume(stream);
    }

    public void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
