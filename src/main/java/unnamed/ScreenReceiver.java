package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// SKELETON: to be written.
public class ScreenReceiver {
    public Context context;
    public IntentFilter intentFilter = new IntentFilter();
    public ScreenListener listener;
    public Receiver receiver;

    public ScreenReceiver(Context context) {
        this.context = context;
    }

    public interface ScreenListener {
        void onScreenOff();

        void onScreenOn();
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
