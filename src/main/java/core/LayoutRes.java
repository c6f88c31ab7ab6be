package core;

import app.R;

/** Layout ids that the app's code names, taken from the generated R. */
public final class LayoutRes {
    public static final int splash = R.layout.splash;
}
