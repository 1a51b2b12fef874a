package unnamed;

// SKELETON: to be written.
public final class MusicPlayers {
    public static class PlayerInfo {
        public String appName;
        public String packageName;
        public String className;
    }
}
