package core;

import app.R;

/** Drawable ids that the app's code names, taken from the generated R. */
public final class DrawableRes {
    public static final int splashImage = R.drawable.splash_image;
    public static final int pause = R.drawable.pause;
}
