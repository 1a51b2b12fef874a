package unnamed;

import android.content.Context;
import android.media.AudioManager;

// SKELETON: to be written.
public class VolumeController {
    public AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume(int stream) {
        return 15;
    }

    public int getVolume(int stream) {
        return 0;
    }

    public void setVolume(int volume) {
    }
}
