package unnamed;

// SKELETON: to be written.
public class SettingsStore {
    public String getString(String key, String defValue) {
        return defValue;
    }

    public int getInt(String key, int defValue) {
        return defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }

    public void registerListener(SettingsListener listener) {
    }

    public interface SettingsListener {
        void onSettingsChanged(String key);
    }
}
