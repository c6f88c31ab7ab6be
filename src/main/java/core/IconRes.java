package core;

import app.R;

/** Icon ids that the app's code names, taken from the generated R. */
public final class IconRes {
    public static final int notificationIcon = R.drawable.notification_icon;
}
