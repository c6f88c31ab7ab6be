package state;

import core.LoopPlayer;

import java.util.ArrayList;

/**
 * State shared across the app: the players LoadTask makes, one per sound and indexed by the
 * sound's position, and the values Remote Config may replace.
 */
public class AppState {
    public static ArrayList<LoopPlayer> primaryLoopPlayers = new ArrayList<>();
    public static ArrayList<LoopPlayer> secondaryLoopPlayers = new ArrayList<>();

    public static long adIntervalSeconds = 120;
    public static long lowTimeAdIntervalSeconds = 60;
    public static String instagramAppUrl = "";
    public static String instagramWebUrl = "";

    /** Prefs key of the flag that unlocks more mix sounds. */
    public static String getUnlockKey() {
        return "isUnlockedRain";
    }

    /** Prefs key of the upgrade flag, which unlocks them too. */
    public static String getUpgradeKey() {
        return "isUpgradedRain";
    }
}
