package core;

import app.R;

/** View ids that the app's code names, taken from the generated R. */
public final class IdRes {
    public static final int splashImageView = R.id.splashImageView;
}
