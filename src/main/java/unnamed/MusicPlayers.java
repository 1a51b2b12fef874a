package unnamed;

/**
 * A music player the player chooser lists: its app name, package and media-button receiver.
 */
public final class MusicPlayers {
    public static class PlayerInfo {
        public String appName;
        public String packageName;
        public String className;
    }
}
