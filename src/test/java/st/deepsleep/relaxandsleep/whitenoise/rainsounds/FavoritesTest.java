/*
 * Tests favourite mixes through MainActivity's own controls under Robolectric, with setup saving
 * one mix named "Night" before each test. Clicks go to the tab and mix lists and to the save and
 * favourites buttons, and each dialog that opens is reached as ShadowDialog's latest one, so the
 * helpers must run in the order the screens appear. A FavoritesDatabase opened on the same
 * activity reads back what the dialogs wrote, and AppState's player lists show which sounds play.
 * After each test the timer-finished call stops the sounds, since the players sit in static
 * AppState lists shared across tests.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import app.R;
import app.favorites.db.FavoritesDatabase;
import state.AppState;
import st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourite mixes, saved, listed, played, renamed and deleted from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    MainActivity main;
    FavoritesDatabase store;

    @Before
    public void start() throws Exception {
        main = AppStart.startMain();
        // Opened on the activity as its Context, so it reads the store the save dialog writes to,
        // as the count of one in the first test shows.
        store = new FavoritesDatabase(main);
        // Saves "Night": tab sound 1 with mix sounds 2 and 4.
        main.tabList.performItemClick(null, 1, 1);
        main.mixList.performItemClick(null, 2, 2);
        main.mixList.performItemClick(null, 4, 4);
        main.saveButton.performClick();
        // The save button opens a name dialog, which this fills and confirms.
        typeAndConfirm("Night");
    }

    @After
    public void stopEverything() {
        PlayerService.onTimerFinished();
    }

    /**
     * Fills the newest dialog's input and presses its OK button, so it must come straight after
     * the click that opens that dialog, or an older dialog would be filled.
     */
    static void typeAndConfirm(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.item_entry_input)).setText(text);
        input.findViewById(R.id.btn_dialog_ok).performClick();
    }

    ListView openFavorites() {
        main.favoritesButton.performClick();
        // The list is found by view id in the dialog the button just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialogEntryListView);
    }

    /** Long-presses the first favourite and picks option 0 (rename) or 1 (delete). */
    static void chooseOption(ListView favorites, int option) {
        // Calls the long-click listener directly with position 0 and no view, as a long press on
        // the first row would, which opens the options dialog.
        favorites.getOnItemLongClickListener().onItemLongClick(favorites, null, 0, 0);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialogOptionListView);
        options.performItemClick(null, option, option);
    }

    @Test
    public void aSavedMixIsListedCountedAndPlaysWhenChosen() {
        assertEquals(1, store.countFavorites());
        // Stopping every sound first shows that the playback checked below comes from choosing the
        // favourite and not from the taps in setup.
        PlayerService.onTimerFinished();
        assertFalse(AppState.secondaryLoopPlayers.get(1).isPlaying());

        ListView favorites = openFavorites();
        assertEquals("Night", favorites.getItemAtPosition(0).toString());
        // Choosing the favourite restores tab sound 1 and mix sounds 2 and 4, while mix sound 0,
        // never saved, stays silent.
        favorites.performItemClick(null, 0, 0);
        assertTrue(AppState.secondaryLoopPlayers.get(1).isPlaying());
        assertTrue(AppState.primaryLoopPlayers.get(2).isPlaying() && AppState.primaryLoopPlayers.get(4).isPlaying());
        assertFalse(AppState.primaryLoopPlayers.get(0).isPlaying());
    }

    @Test
    public void renameWritesTheStoreAndTheListShowsTheNewName() {
        ListView favorites = openFavorites();
        chooseOption(favorites, 0);
        typeAndConfirm("Day");
        assertEquals("Day", store.loadFavorites().get(0).toString());
        // The open list shows the new name without being reopened, so the rename also updates the
        // list's items.
        assertEquals("Day", favorites.getItemAtPosition(0).toString());
    }

    @Test
    public void deleteAfterConfirmingRemovesTheMixAndItsSounds() {
        ListView favorites = openFavorites();
        chooseOption(favorites, 1);
        // Delete asks for confirmation in a further dialog, and only its OK button removes the
        // entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(0, favorites.getCount());
        assertEquals(0, store.countFavorites());
        SQLiteDatabase db = store.getReadableDatabase();
        // The two sound tables are summed, so this checks that no tab or mix sound rows are left
        // for the deleted mix, which was the only one saved.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tab_sound") + DatabaseUtils.queryNumEntries(db, "custom_sounds"));
    }
}
