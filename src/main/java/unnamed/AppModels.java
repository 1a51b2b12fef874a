package unnamed;

// SKELETON: to be written.
public final class AppModels {
    public static class AppInfo {
        public String label;
        public String packageName;
    }
}
