package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds what a screen off/on registration needs: the owner registers receiver with intentFilter
 * on context, and Receiver passes each broadcast on to listener.
 */
public class ScreenReceiver {
    public Context context;
    public IntentFilter intentFilter = new IntentFilter();
    public ScreenListener listener;
    public Receiver receiver;

    public ScreenReceiver(Context context) {
        this.context = context;
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    }

    public interface ScreenListener {
        void onScreenOff();

        void onScreenOn();
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null)
                return;
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            }
        }
    }
}
