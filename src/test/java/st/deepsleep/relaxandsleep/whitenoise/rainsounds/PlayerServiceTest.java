/*
 * Tests playback as a user drives it: taps on MainActivity's mix and tab lists, its play button,
 * volume bar and timer button. Results are read from AppState's player lists, from the play
 * button's drawable and from PlayerService's foreground notification. Mix sounds sit in the
 * primary list and tab sounds in the secondary one, and a tapped position is the index in that
 * list. Robolectric's main looper is advanced by hand, so the timer tests set time exactly. After
 * each test any timer is cancelled and the timer-finished call stops the sounds, since the players
 * are static state shared across tests.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.view.View;

import app.R;
import core.LoopPlayer;
import dialogs.TimePickerDialog;
import state.AppState;
import st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui.AppStart;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The sounds, as a user plays them from MainActivity through PlayerService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppStart.startMain();
    }

    @After
    public void stopEverything() {
        PlayerService.cancelTimer();
        PlayerService.onTimerFinished();
    }

    static LoopPlayer mix(int position) {
        // The mix list row at this position and the primary player at the same index are the same
        // sound.
        return AppState.primaryLoopPlayers.get(position);
    }

    static LoopPlayer tab(int position) {
        return AppState.secondaryLoopPlayers.get(position);
    }

    void tapMix(int position) {
        main.mixList.performItemClick(null, position, position);
    }

    void tapTab(int position) {
        main.tabList.performItemClick(null, position, position);
    }

    int playImage() {
        // Reads the resource that Robolectric records the background was created from: pause while
        // sounds play, play once they are stopped or paused.
        return shadowOf(MainActivity.playButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mixSoundsPlayWithTheForegroundNotification() {
        tapMix(0);
        tapMix(3);
        assertTrue(mix(0).isPlaying() && mix(3).isPlaying());
        assertFalse(mix(1).isPlaying());
        // A playing mix sound is also shown checked in its list.
        assertTrue(main.mixList.isItemChecked(3));
        assertEquals(R.drawable.pause, playImage());
        // Starting a sound moves the service to the foreground with the id and channel asserted
        // here, and it takes the notification's title and text from string resources.
        assertEquals(1337, shadowOf(main.service).getLastForegroundNotificationId());
        Notification notification = shadowOf(main.service).getLastForegroundNotification();
        assertEquals("com.st.mood.rain.channel01", notification.getChannelId());
        assertEquals(main.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(main.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void fiveMixSoundsAtMostAndNineOncePurchased() {
        // Six taps with no upgrade: the fifth sound, index 4, still plays, but the sixth is
        // refused, left unchecked and announced by a toast, so five sounds is the limit.
        for (int i = 0; i < 6; i++) {
            tapMix(i);
        }
        assertTrue(mix(4).isPlaying());
        assertFalse(mix(5).isPlaying() || main.mixList.isItemChecked(5));
        assertEquals(main.getString(R.string.max_sounds_reached), ShadowToast.getTextOfLatestToast());

        // commit writes the upgrade flag at once, before the taps. The flag raises the limit to
        // nine: with five playing, taps on 5 to 8 start four more and the tap on 9 is refused.
        main.getSharedPreferences("MyPrefsRain", Context.MODE_PRIVATE).edit()
                .putBoolean(AppState.getUpgradeKey(), true).commit();
        for (int i = 5; i < 10; i++) {
            tapMix(i);
        }
        assertTrue(mix(5).isPlaying() && mix(8).isPlaying());
        assertFalse(mix(9).isPlaying());
    }

    @Test
    public void oneTabSoundAtATime() {
        // Tab sounds exclude each other: tapping another stops the one before and moves the list's
        // single checked position.
        tapTab(0);
        assertTrue(tab(0).isPlaying());
        tapTab(2);
        assertTrue(tab(2).isPlaying());
        assertFalse(tab(0).isPlaying());
        assertEquals(2, main.tabList.getCheckedItemPosition());
    }

    @Test
    public void playButtonPausesAndResumesEverySound() {
        tapMix(1);
        tapTab(1);
        // One button pauses mix and tab sounds together and then resumes both, switching its image
        // each time.
        MainActivity.playButton.performClick();
        assertFalse(mix(1).isPlaying() || tab(1).isPlaying());
        assertEquals(R.drawable.play, playImage());
        MainActivity.playButton.performClick();
        assertTrue(mix(1).isPlaying() && tab(1).isPlaying());
        assertEquals(R.drawable.pause, playImage());
    }

    @Test
    public void aNewSoundResumesAPausedMix() {
        tapMix(1);
        MainActivity.playButton.performClick();
        // Tapping another sound while a mix is paused resumes the paused sound too and puts the
        // button back to pause.
        tapMix(2);
        assertTrue(mix(1).isPlaying() && mix(2).isPlaying());
        assertEquals(R.drawable.pause, playImage());
    }

    @Test
    public void volumeBarSetsThePlayingTabSound() throws Exception {
        tapTab(1);
        main.volumeBar.setProgress(30);
        // The player's MediaPlayer field is private, so reflection reaches it and reads the volume
        // from its Robolectric shadow. Progress 30 is expected to set the playing tab sound's left
        // volume to 0.3.
        Field field = LoopPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = Shadow.extract(field.get(tab(1)));
        assertEquals(0.3f, player.getLeftVolume(), 0.001f);
    }

    @Test
    public void stoppingTheLastSoundShowsTheHint() {
        tapMix(4);
        tapTab(0);
        // The hint stays hidden while any sound plays and shows only once the last one, here the
        // tab sound, stops.
        assertEquals(View.GONE, main.hintView.getVisibility());
        tapMix(4);
        assertFalse(mix(4).isPlaying());
        assertEquals(View.GONE, main.hintView.getVisibility());
        tapTab(0);
        assertFalse(tab(0).isPlaying());
        assertEquals(View.VISIBLE, main.hintView.getVisibility());
    }

    @Test
    public void sleepTimerStopsEverySound() {
        tapMix(0);
        tapTab(0);
        main.timerButton.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming the picker without changes starts a one-minute timer, as the button's label
        // shows.
        picker.findViewById(R.id.btn_timepicker_ok).performClick();
        assertEquals("Timer / 00:01:00", main.timerButton.getText().toString());
        // At 59 seconds the minute has not run out, so both sounds still play. Two more seconds
        // pass its end, and the finish stops every sound, unchecks it, shows the hint and resets
        // the label and the play image.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(mix(0).isPlaying() && tab(0).isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(mix(0).isPlaying() || tab(0).isPlaying());
        assertFalse(main.mixList.isItemChecked(0));
        assertEquals(View.VISIBLE, main.hintView.getVisibility());
        assertEquals("Timer", main.timerButton.getText().toString());
        assertEquals(R.drawable.play, playImage());
    }

    @Test
    public void aNewTimerReplacesTheOld() {
        tapMix(0);
        // The second call replaces the first. At 61 seconds the 60-second timer would have ended,
        // yet the sound plays, and it stops only by 121 seconds, once the 120-second timer has
        // run.
        PlayerService.startTimer(60_000);
        PlayerService.startTimer(120_000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(mix(0).isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(mix(0).isPlaying());
    }
}
