/*
 * Starts the app through to MainActivity and prints the main window's view tree as indented lines,
 * one for each shown view, followed by each TextView's text or each ListView's items. It asserts
 * nothing and only shows the screen as text.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui.AppStart;

/** Starts the app in Robolectric and prints what the main screen shows (README: run the app). */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        print(AppStart.startMain().getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                text += (i == 0 ? " " : ", ") + list.getItemAtPosition(i);
            }
        }
        // Views that are not shown are left out, except the root decor view, which has no parent.
        // Their children are still walked, but isShown is false for them too.
        if (view.isShown() || view.getParent() == null) {
            System.out.println(indent + view.getClass().getSimpleName() + text);
        }
        // A ListView's rows are already printed from its items, so its child views are not walked
        // again.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
