package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the app's settings from the default SharedPreferences and tells every registered listener
 * about each changed key. SharedPreferences keeps its listeners weakly, so this store holds the
 * one it registers.
 */
public class SettingsStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    final SharedPreferences preferences;
    private final CopyOnWriteArrayList<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void registerListener(SettingsListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        for (SettingsListener listener : listeners) {
            listener.onSettingsChanged(key);
        }
    }

    public interface SettingsListener {
        void onSettingsChanged(String key);
    }
}
