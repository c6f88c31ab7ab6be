package core;

import app.R;

/** Colour ids that the app's code names, taken from the generated R. */
public final class ColorRes {
    public static final int dialogButton = R.color.dialog_button;
}
