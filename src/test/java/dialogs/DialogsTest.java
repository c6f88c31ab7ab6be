/*
 * Robolectric tests that show each dialog class on a plain Activity, read its views by id and
 * click its buttons. Whatever a dialog's listener reports is appended to results. The helpers
 * show, text and click wrap showing a dialog, reading a TextView's text and clicking a view. Most
 * tests then compare results, in arrival order, with the expected values.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.favorites.db.FavoritesDatabase;
import models.MoodEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each dialog shown from an Activity, and what it reports. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * JUnit builds a new instance of the class for each test method, so every test starts with an
     * empty list.
     */
    List<Object> results = new ArrayList<>();
    int color = R.color.dialog_background;
    int icon = R.drawable.newicon_fav_medium;

    /**
     * Returns the dialog it showed, so a test can show and use it in one expression.
     */
    static <T extends Dialog> T show(T dialog) {
        dialog.show();
        return dialog;
    }

    /**
     * Casts the view to TextView, so id must name a TextView or a subclass of it such as a Button.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void choiceGivesTrueForYesAndFalseForNo() {
        Dialog dialog = show(new ChoiceDialog(activity, color, icon, "Sure?", results::add));
        assertEquals(Arrays.asList("Sure?", "Yes", "No"), Arrays.asList(text(dialog, R.id.choice_message),
                text(dialog, R.id.btn_dialog_ok), text(dialog, R.id.btn_dialog_cancel)));
        click(dialog, R.id.btn_dialog_ok);
        // A tap on OK closes the dialog as well as reporting true.
        assertFalse(dialog.isShowing());
        // The No case needs a second dialog because the first one has closed.
        click(show(new ChoiceDialog(activity, color, icon, "Sure?", results::add)), R.id.btn_dialog_cancel);
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void confirmShowsItsTextsAndGivesTrueForOkAndFalseForCancel() {
        Dialog dialog = show(new ConfirmDialog(activity, "Delete?", "Keep", "Remove", color, icon, results::add));
        assertEquals(Arrays.asList("Delete?", "Keep", "Remove"), Arrays.asList(text(dialog, R.id.item_message),
                text(dialog, R.id.btn_dialog_cancel), text(dialog, R.id.btn_dialog_ok)));
        // OK reports true and cancel reports false, even though the buttons read Remove and Keep.
        click(dialog, R.id.btn_dialog_ok);
        click(show(new ConfirmDialog(activity, "Delete?", "Keep", "Remove", color, icon, results::add)),
                R.id.btn_dialog_cancel);
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void messageShowsItsMessageAndOkCloses() {
        Dialog dialog = show(new MessageDialog(activity, "Fine", "Saved", color, icon));
        assertEquals("Saved", text(dialog, R.id.info_message));
        assertEquals("Fine", text(dialog, R.id.btn_dialog_ok));
        click(dialog, R.id.btn_dialog_ok);
        // OK alone closes this dialog, since it has no listener to report to.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void simpleMessageShowsItsMessage() {
        // Only the shown message is checked for this dialog.
        assertEquals("Wait", text(show(new SimpleMessageDialog(activity, "Wait")), R.id.info_simple_message));
    }

    @Test
    public void threeActionCallsEachButtonsCallbackAsWired() {
        ThreeActionDialog.ThreeActionListener listener = new ThreeActionDialog.ThreeActionListener() {
            public void onFirstAction() {
                results.add(1);
            }

            public void onSecondAction() {
                results.add(2);
            }

            public void onThirdAction() {
                results.add(3);
            }
        };
        // Clicking ok, login and cancel in that order gives 1, 3, 2: login fires the third action
        // and cancel the second.
        for (int id : new int[] {R.id.btn_dialog_ok, R.id.btn_dialog_login, R.id.btn_dialog_cancel}) {
            click(show(new ThreeActionDialog(activity, color, listener)), id);
        }
        assertEquals(Arrays.asList(1, 3, 2), results);
    }

    @Test
    public void textInputGivesTheTextRefusesEmptyAndCancelGivesFalse() {
        Dialog dialog = show(new TextInputDialog(activity, "OK", "Cancel", "Rain", color, icon,
                (ok, text) -> results.add(ok + " " + text)));
        EditText input = dialog.findViewById(R.id.item_entry_input);
        assertEquals("Rain", input.getText().toString());
        // Pressing OK with the field emptied leaves the dialog open, shows the empty_input toast
        // and reports nothing.
        input.setText("");
        click(dialog, R.id.btn_dialog_ok);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
        input.setText("Storm");
        click(dialog, R.id.btn_dialog_ok);
        assertFalse(dialog.isShowing());
        // This dialog is built with null start text, and its cancel reports false with empty text,
        // as the "false " entry shows.
        click(show(new TextInputDialog(activity, "OK", "Cancel", null, color, icon,
                (ok, text) -> results.add(ok + " " + text))), R.id.btn_dialog_cancel);
        assertEquals(Arrays.asList("true Storm", "false "), results);
    }

    @Test
    public void itemPickerGivesTheTappedPositionOrMinusOne() {
        Dialog dialog = show(new ItemPickerDialog(activity, "Close", color, icon, (ok, pos) -> results.add(ok + " " + pos)));
        ListView list = dialog.findViewById(R.id.dialogItemListView);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("All", "A to Z", "Today", "By category"), items);
        // Clicking position 2 reports true and 2; the cancel in the next dialog reports false and
        // -1.
        list.performItemClick(null, 2, 2);
        click(show(new ItemPickerDialog(activity, "Close", color, icon, (ok, pos) -> results.add(ok + " " + pos))),
                R.id.btn_dialog_cancel);
        assertEquals(Arrays.asList("true 2", "false -1"), results);
    }

    @Test
    public void gridPickerShowsTheFavouritesInThreeColumns() {
        FavoritesDatabase store = new FavoritesDatabase(activity);
        // The favourites must be saved before the dialog is built, because its adapter reads them
        // at that point; the test expects them back in save order, with Storm at position 1.
        store.saveFavorite("Night", new MoodEntry(), new ArrayList());
        store.saveFavorite("Storm", new MoodEntry(), new ArrayList());
        Dialog dialog = show(new GridPickerDialog(activity, activity, "Done", color, results::add));
        RecyclerView grid = dialog.findViewById(R.id.favoriteGrid);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A change duration of 0 means cell updates don't animate.
        assertEquals(0, grid.getItemAnimator().getChangeDuration());
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
        // The cell is created and bound by hand, without a layout pass, so its text can be read
        // directly.
        adapter.bindViewHolder(cell, 1);
        assertEquals("Storm", ((TextView) cell.itemView).getText().toString());
        click(dialog, R.id.btn_dialog_ok);
        // Done reports true.
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void timePickerGivesMillisecondsAndTexts() {
        for (int[] time : new int[][] {{0, 5}, {7, 15}}) {
            Dialog dialog = show(new TimePickerDialog(activity, color,
                    (millis, goal, text) -> results.add(millis + " " + goal + "|" + text)));
            ((NumberPicker) dialog.findViewById(R.id.hour_picker)).setValue(time[0]);
            ((NumberPicker) dialog.findViewById(R.id.minute_picker)).setValue(time[1]);
            click(dialog, R.id.btn_timepicker_ok);
        }
        // Five minutes is 5 × 60000 = 300000 ms, and 7 h 15 min is 7 × 3600000 + 15 × 60000 =
        // 26100000 ms. The goal text keeps %s for the caller to fill in, and the plain text is the
        // same string with %s left out.
        assertEquals(Arrays.asList("300000 %s / 00:05:00| / 00:05:00", "26100000 %s / 07:15:00| / 07:15:00"), results);
    }
}
