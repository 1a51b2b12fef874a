package unnamed;

/**
 * An app the app choosers list: its label and package.
 */
public final class AppModels {
    public static class AppInfo {
        public String label;
        public String packageName;
    }
}
