/*
 * Stores saved favorites in a SQLite database with three tables: favorites holds names under
 * generated ids, and tab_sound and custom_sounds hold child rows linked to a favorite by
 * favorite_id. saveFavorite inserts the parent row first and uses the id it returns for every
 * child row. loadFavorites reads each favorite and then fills in its tab sound and custom sound
 * list through the two private loaders. Deleting a favorite removes its rows from all three
 * tables, and renaming changes only the name. Each public method opens its own database handle and
 * closes it before returning.
 */
package app.favorites.db;

import models.CustomSound2;
import models.Favorite;
import models.MoodEntry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDatabase extends SQLiteOpenHelper {

  /**
   * SQLiteOpenHelper compares this number with the version stored in the database file; raising it
   * makes existing installs go through onUpgrade instead of onCreate.
   */
  private static final int DATABASE_VERSION = 1;

  // Database Name
  private static final String DATABASE_NAME = "mood_rain_database";

  // column names
  private static String rowId = "id",
          favoriteId = "favorite_id",
          favoriteName = "favorite_name",
          tabIndex = "tab_index",
          soundIndex = "sound_index",
          streamId = "stream_id",
          isPlaying = "is_playing",
          volume = "volume";

  public FavoritesDatabase(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT makes SQLite hand out ever-increasing ids, so the id of a deleted favorite is
    // not given to a later one.
    String CREATE_FAVORITES_TABLE =
            "CREATE TABLE favorites("
                    + favoriteId
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + favoriteName
                    + " TEXT"
                    + ")";
    db.execSQL(CREATE_FAVORITES_TABLE);

    // Holds any number of rows per favorite, one per custom sound; is_playing is declared BOOLEAN
    // but SQLite keeps it as an integer 0 or 1.
    final String CREATE_CUSTOM_SOUNDS_TABLE =
            "CREATE TABLE custom_sounds("
                    + rowId
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + favoriteId
                    + " INTEGER, "
                    + isPlaying
                    + " BOOLEAN, "
                    + soundIndex
                    + " INTEGER, "
                    + streamId
                    + " INTEGER,"
                    + volume
                    + " INTEGER, FOREIGN KEY ("
                    + favoriteId
                    + ") REFERENCES favorites("
                    + favoriteId
                    + "));";
    db.execSQL(CREATE_CUSTOM_SOUNDS_TABLE);

    // saveFavorite writes exactly one row here per favorite.
    final String CREATE_TAB_SOUND_TABLE =
            "CREATE TABLE tab_sound("
                    + rowId
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + favoriteId
                    + " INTEGER, "
                    + tabIndex
                    + " INTEGER, "
                    + isPlaying
                    + " BOOLEAN, "
                    + streamId
                    + " INTEGER,"
                    + volume
                    + " INTEGER, FOREIGN KEY ("
                    + favoriteId
                    + ") REFERENCES favorites("
                    + favoriteId
                    + "));";
    db.execSQL(CREATE_TAB_SOUND_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

  /**
   * Counts by fetching every favorites row and taking the cursor's row count, so an empty table
   * gives 0.
   */
  public int countFavorites() {
    String selectQuery = "SELECT  * FROM favorites";

    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    int cursorCount = cursor.getCount();
    cursor.close();
    db.close();

    return cursorCount;
  }

  /**
   * Every matching row is written into the same MoodEntry, so the result holds the values of the
   * last row read; with no row it is a MoodEntry fresh from its no-arg constructor.
   */
  private MoodEntry loadTabSound(int id) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM tab_sound WHERE " + favoriteId + "=" + id, null);
    MoodEntry tabSound = new MoodEntry();

    if (cursor.moveToFirst()) {
      do {
        tabSound.setTabIndex(cursor.getInt(cursor.getColumnIndex(tabIndex)));
        tabSound.setStreamId(cursor.getInt(cursor.getColumnIndex(streamId)));
        // The stored 1 or 0 becomes true or false here.
        tabSound.setPlaying(cursor.getInt(cursor.getColumnIndex(isPlaying)) > 0);
        tabSound.setVolume(cursor.getInt(cursor.getColumnIndex(volume)));
      } while (cursor.moveToNext());
    }
    cursor.close();

    return tabSound;
  }

  /**
   * Builds one CustomSound2 per matching row in cursor order; a favorite with no custom sounds
   * gets an empty list.
   */
  private List loadCustomSounds(int id) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM custom_sounds WHERE " + favoriteId + "=" + id, null);

    List soundsList = new ArrayList();

    if (cursor.moveToFirst()) {
      do {
        CustomSound2 sound = new CustomSound2();
        sound.setSoundIndex(cursor.getInt(cursor.getColumnIndex(soundIndex)));
        sound.setStreamId(cursor.getInt(cursor.getColumnIndex(streamId)));
        sound.setPlaying(cursor.getInt(cursor.getColumnIndex(isPlaying)) > 0);
        sound.setVolume(cursor.getInt(cursor.getColumnIndex(volume)));
        soundsList.add(sound);
      } while (cursor.moveToNext());
    }
    cursor.close();

    return soundsList;
  }

  /**
   * Runs two more queries per favorite (tab and custom sounds), so cost grows with the number of
   * favorites. Those queries leave the database open, as the cursor over favorites still reads it.
   */
  public List loadFavorites() {
    String selectQuery = "SELECT * FROM favorites";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    List favoritesList = new ArrayList();
    if (cursor.moveToFirst()) {
      do {
        Favorite fav = new Favorite();
        // Columns are found by name, so their order in the table does not matter.
        fav.setId(cursor.getInt(cursor.getColumnIndex(favoriteId)));
        fav.setName(cursor.getString(cursor.getColumnIndex(favoriteName)));
        // The id just read from this row links the favorite to its rows in the two child tables.
        fav.setTabSound(loadTabSound(fav.getId()));
        fav.setCustomSounds(loadCustomSounds(fav.getId()));
        favoritesList.add(fav);
      } while (cursor.moveToNext());
    }
    cursor.close();
    // Closed only after the loop, once every child query has finished.
    db.close();

    return favoritesList;
  }

  /**
   * tab must not be null, and customSounds must hold only CustomSound2 elements, as the loop casts
   * them.
   */
  public void saveFavorite(String name, MoodEntry tab, List customSounds) {
    SQLiteDatabase database = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(favoriteName, name); // Favorite Name

    // insert returns the new row's id, which is the generated favorite_id that every child row
    // below must carry.
    Long id = database.insert("favorites", null, values);

    ContentValues tabValues = new ContentValues();
    tabValues.put(favoriteId, id);
    // A Boolean put into ContentValues is stored as 1 or 0, which the loaders turn back into a
    // boolean with getInt > 0.
    tabValues.put(isPlaying, tab.isPlaying());
    tabValues.put(tabIndex, tab.getTabIndex());
    tabValues.put(streamId, tab.getStreamId());
    tabValues.put(volume, tab.getVolume());
    database.insert("tab_sound", null, tabValues);

    // The raw list is cast without a check, so an element of any other type throws
    // ClassCastException while the loop runs, after earlier rows are already written.
    for (CustomSound2 sound : (List<CustomSound2>) customSounds) {
      ContentValues cvValues = new ContentValues();
      cvValues.put(favoriteId, id);
      cvValues.put(isPlaying, sound.isPlaying());
      cvValues.put(soundIndex, sound.getSoundIndex());
      cvValues.put(streamId, sound.getStreamId());
      cvValues.put(volume, sound.getVolume());
      database.insert("custom_sounds", null, cvValues);
    }
    database.close();
  }

  /**
   * Rows of all three tables that carry this id are removed; an unknown id deletes nothing.
   */
  public void deleteFavorite(int id) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("favorites", favoriteId + "=" + id, null);
    db.delete("custom_sounds", favoriteId + "=" + id, null);
    db.delete("tab_sound", favoriteId + "=" + id, null);
    db.close();
  }

  /**
   * Changes only the name column; an id with no row updates nothing.
   */
  public void renameFavorite(int id, String name) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(favoriteName, name);

    db.update("favorites", values, favoriteId + "=" + id, null);
    db.close();
  }
}
