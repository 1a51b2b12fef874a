package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Hands out the one SettingsStore of the process, made anew only if the default preferences it
 * reads are no longer the process's (as between tests).
 */
public final class SettingsStoreFactory {
    private static SettingsStore store;

    private SettingsStoreFactory() {
    }

    public static synchronized SettingsStore getStore(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (store == null || store.preferences != preferences) {
            store = new SettingsStore(preferences);
        }
        return store;
    }
}
