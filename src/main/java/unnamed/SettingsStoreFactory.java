package unnamed;

import android.content.Context;

// SKELETON: to be written.
public final class SettingsStoreFactory {
    public static SettingsStore getStore(Context context) {
        return new SettingsStore();
    }
}
