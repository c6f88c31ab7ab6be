/*
 * Drives the sound screen: a single-choice list plays at most one tab sound, a multiple-choice
 * list toggles mix sounds, and every tap goes to the PlayerService bound in onCreate. The volume
 * bar sets only the tab sound's volume. tabPlaying records which tab sound plays. saveFavorite
 * turns that value and the players in AppState into a stored favourite, which the favourites
 * dialog later replays through playTab and playMix. The static activity and playButton let the
 * static methods update this screen, so those methods depend on onCreate having run.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds;

import app.R;

import app.favorites.db.FavoritesDatabase;
import dialogs.EntryListDialog;
import dialogs.TextInputDialog;
import dialogs.TimePickerDialog;
import models.CustomSound2;
import models.MoodEntry;

import state.AppState;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tab sounds and the mix sounds and plays them through the bound PlayerService. The
 * statics let the service reach this screen.
 */
public class MainActivity extends Activity {
    /**
     * Set in onCreate; setControlsVisible, stopAllPlayback and showToast all reach the screen
     * through it.
     */
    static MainActivity activity;
    public static Button playButton;

    /**
     * Null until the bind made in onCreate connects, and null again after a disconnect.
     */
    PlayerService service;
    TextView hintView;
    ListView tabList, mixList;
    SeekBar volumeBar;
    Button timerButton, saveButton, favoritesButton;
    /**
     * Raw resource ids of the sounds, indexed by the same positions as the rows of tabList and
     * mixList.
     */
    int[] tabTracks, mixTracks;
    /** Position of the tab sound in the mix, -1 when there is none. */
    int tabPlaying = -1;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Casting to PlayerService.LocalBinder gives direct access to the service instance
            // used by all the play, stop and volume calls.
            service = ((PlayerService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /** Shows or hides the hint; when the timer finished, the timer button gets its label back. */
    public static void setControlsVisible(boolean visible, boolean timerFinished) {
        activity.hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (timerFinished) {
            activity.timerButton.setText(R.string.timer);
        }
    }

    /** Shows that nothing plays any more. */
    public static void stopAllPlayback() {
        // With -1 here, the next tap on any tab row starts that sound rather than stopping it.
        activity.tabPlaying = -1;
        activity.tabList.clearChoices();
        activity.mixList.clearChoices();
        // clearChoices only changes the checked state; invalidateViews redraws the rows so the
        // cleared marks actually disappear.
        activity.tabList.invalidateViews();
        activity.mixList.invalidateViews();
        playButton.setBackgroundResource(R.drawable.play);
    }

    public static void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private int[] tracks(int arrayId) {
        // Each array entry names a raw sound. getResourceId gives 0 for an entry that is not a
        // resource reference, and the array cannot be read after recycle, so recycle comes last.
        TypedArray array = getResources().obtainTypedArray(arrayId);
        int[] tracks = new int[array.length()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return tracks;
    }

    void playTab(int position) {
        tabPlaying = position;
        // In a single-choice list, checking this row also unchecks whichever row was checked
        // before.
        tabList.setItemChecked(position, true);
        service.playSecondary(position, tabTracks[position]);
        // The bar works in whole percent, so progress 50 becomes volume 0.5f for the sound at this
        // position.
        service.setVolume(position, volumeBar.getProgress() / 100f);
        playButton.setBackgroundResource(R.drawable.pause);
    }

    void playMix(int position) {
        // A refused sound stays off.
        boolean playing = service.playPrimary(position, mixTracks[position]);
        mixList.setItemChecked(position, playing);
        // The play button turns to pause only when the sound actually started; a refusal leaves
        // the button unchanged.
        if (playing) {
            playButton.setBackgroundResource(R.drawable.pause);
        }
    }

    /** Saves the tab sound and every playing mix sound under name. */
    void saveFavorite(String name) {
        // With no tab sound playing, the entry keeps Java's defaults (index 0, not playing, volume
        // 0), and the favourites dialog reads that as no tab sound to start.
        MoodEntry tab = new MoodEntry();
        if (tabPlaying >= 0) {
            tab.setTabIndex(tabPlaying);
            tab.setStreamId(tabTracks[tabPlaying]);
            // Reads the player at this position from AppState, which LoadTask fills with one
            // player per tab sound name.
            tab.setPlaying(AppState.secondaryLoopPlayers.get(tabPlaying).isPlaying());
            tab.setVolume(volumeBar.getProgress());
        }
        List<CustomSound2> sounds = new ArrayList<>();
        // Assumes AppState.primaryLoopPlayers has at least one player per entry of mixTracks. For
        // example, if mix sounds 1 and 4 play, two entries are saved, with indexes 1 and 4 and a
        // fixed volume of 100.
        for (int i = 0; i < mixTracks.length; i++) {
            if (AppState.primaryLoopPlayers.get(i).isPlaying()) {
                CustomSound2 sound = new CustomSound2();
                sound.setSoundIndex(i);
                sound.setStreamId(mixTracks[i]);
                sound.setPlaying(true);
                sound.setVolume(100);
                sounds.add(sound);
            }
        }
        // A new database object is made for each save, and the favourite is stored under the name
        // exactly as the dialog returned it.
        new FavoritesDatabase(this).saveFavorite(name, tab, sounds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        activity = this;
        // Binding is asynchronous, so service stays null until onServiceConnected runs;
        // BIND_AUTO_CREATE creates PlayerService if it isn't running.
        bindService(new Intent(this, PlayerService.class), connection, BIND_AUTO_CREATE);

        tabTracks = tracks(R.array.tab_sounds);
        mixTracks = tracks(R.array.mix_sounds);
        hintView = findViewById(R.id.hint);
        volumeBar = findViewById(R.id.volumeBar);

        tabList = findViewById(R.id.tabSoundList);
        tabList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.tab_sound_names)));
        tabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that already plays stops it and clears its mark, so a second tap
                // toggles the tab sound off; any other row switches to that sound.
                if (position == tabPlaying) {
                    tabPlaying = -1;
                    tabList.setItemChecked(position, false);
                    service.stopSecondary(position);
                } else {
                    playTab(position);
                }
            }
        });

        // The list checks or unchecks a tapped sound before it reports the tap.
        mixList = findViewById(R.id.mixSoundList);
        mixList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                getResources().getStringArray(R.array.mix_sound_names)));
        mixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked means the tap just turned the sound on; playMix may still uncheck it if
                // the service refuses.
                if (mixList.isItemChecked(position)) {
                    playMix(position);
                } else {
                    service.stopPrimary(position);
                }
            }
        });

        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With no tab sound playing, the value only stays on the bar, and playTab reads it
                // when a tab sound starts.
                if (tabPlaying >= 0) {
                    service.setVolume(tabPlaying, progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PlayerService's static flags choose the action; when neither flag is set, a tap
                // does nothing.
                if (PlayerService.isPlaying) {
                    PlayerService.pauseAll();
                    playButton.setBackgroundResource(R.drawable.play);
                } else if (PlayerService.isPaused) {
                    service.resumePlayers();
                    playButton.setBackgroundResource(R.drawable.pause);
                }
            }
        });

        timerButton = findViewById(R.id.timerButton);
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(activity, R.color.dialog_background, new TimePickerDialog.TimeSetListener() {
                    @Override
                    public void onTimeSet(long time_millis, String format_txt, String time_txt) {
                        // time_millis is the picked duration, so 0 h 5 min gives 300000. The
                        // button shows format_txt with its %s replaced by the timer label.
                        PlayerService.startTimer(time_millis);
                        timerButton.setText(String.format(format_txt, getString(R.string.timer)));
                    }
                }).show();
            }
        });

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TextInputDialog(activity, getString(R.string.label_confirm), getString(R.string.label_options),
                        null, R.color.dialog_background, R.drawable.newicon_fav_medium,
                        new TextInputDialog.TextInputListener() {
                            @Override
                            public void onInputResult(boolean input_result, String type_txt) {
                                // Only a confirmed dialog saves; a cancel reports false and
                                // nothing is stored.
                                if (input_result) {
                                    saveFavorite(type_txt);
                                }
                            }
                        }).show();
            }
        });

        favoritesButton = findViewById(R.id.favoritesButton);
        favoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new EntryListDialog(activity, getString(R.string.label_options), R.color.dialog_background,
                        R.drawable.newicon_fav_medium, new EntryListDialog.EntryListListener() {
                            @Override
                            public void onListResult(boolean result, MoodEntry e, List entry_list) {
                                if (result) {
                                    // A favourite saved with no tab sound has playing set to
                                    // false, so only its mix sounds start.
                                    if (e.isPlaying()) {
                                        playTab(e.getTabIndex());
                                        // This runs after playTab, which used the bar's old value.
                                        // If the saved value differs, onProgressChanged fires and
                                        // applies it to the tab sound now in tabPlaying.
                                        volumeBar.setProgress(e.getVolume());
                                    }
                                    // Only each sound's index is used; its saved volume and
                                    // playing flag are not read here.
                                    for (CustomSound2 sound : (List<CustomSound2>) entry_list) {
                                        playMix(sound.getSoundIndex());
                                    }
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(connection);
    }
}
