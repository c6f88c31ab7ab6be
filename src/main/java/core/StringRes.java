package core;

import app.R;

/** String ids that the app's code names, taken from the generated R. */
public final class StringRes {
    public static final int appName = R.string.app_name;
    public static final int notificationText = R.string.notification_text;
    public static final int maxSoundsReached = R.string.max_sounds_reached;
    public static final int marketUrl = R.string.market_url;
    public static final int playStoreUrl = R.string.play_store_url;
}
