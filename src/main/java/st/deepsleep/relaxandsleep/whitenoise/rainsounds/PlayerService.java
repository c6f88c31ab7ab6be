/*
 * Keeps looping sound players running under a foreground notification and tracks which of them are
 * active. Two static maps hold the positions of active primary and secondary players, and the
 * LoopPlayer objects themselves are looked up in AppState lists by that same position. The play
 * methods add to a map and start the player, and the stop methods remove from it and stop the
 * player. pauseAll and resumePlayers walk the maps without changing them, while onTimerFinished
 * empties both and resets every player. The static service reference and the isPlaying/isPaused
 * flags are shared with MainActivity, and the static helpers that use the reference need onCreate
 * to have run first.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds;

import app.R;

import core.LoopPlayer;

import state.AppState;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PlayerService extends Service {
    private IBinder binder = new LocalBinder();
    private static String TAG = "BoundService";
    private static Service service;
    /**
     * Every entry is put as (position, position), so key and value are equal and the value is the
     * index into AppState.primaryLoopPlayers; secondaryPlayers below follows the same rule for
     * AppState.secondaryLoopPlayers.
     */
    private static HashMap primaryPlayers = new HashMap<Integer, Integer>();
    private static HashMap secondaryPlayers = new HashMap<Integer, Integer>();
    private static Intent serviceIntent;
    static CountDownTimer timer;
    SharedPreferences prefs;
    /**
     * Recomputed on every playPrimary call: 9 when either the unlock or the upgrade preference is
     * true, otherwise 5.
     */
    int maxPlayers = 5;
    /**
     * Static so other classes can read the playback state; the play and resume methods set
     * isPlaying and clear isPaused, and pauseAll does the reverse.
     */
    public static boolean isPlaying=false;
    public static boolean isPaused=false;

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "in onBind");

        return binder;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "in onCreate");
        // Static methods such as stopForegroundService reach the running instance through this
        // field, so they must not be called before the service is created.
        service = this;
        prefs = getSharedPreferences("MyPrefsRain", MODE_PRIVATE);
        // On API 26 and above the notification goes up as soon as the service exists; on older
        // versions it first appears when playback starts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        stopForeground(true);
        // Kills the app's own process, so every static field here and in AppState is lost with it.
        android.os.Process.killProcess(android.os.Process.myPid());
        Log.v(TAG, "in onDestroy");
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onRebind(android.content.Intent)
     */
    @Override
    public void onRebind(Intent intent) {
        Log.v(TAG, "in onRebind");
        super.onRebind(intent);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onUnbind(android.content.Intent)
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(TAG, "in onUnbind");
        // Unbinding runs the full teardown in onDestroy, which ends the process; returning true
        // asks for onRebind on later binds.
        onDestroy();
        return true;
    }

    public class LocalBinder extends Binder {
        PlayerService getService() {
            // Return this instance of PlayerService so clients can call public
            // methods
            return PlayerService.this;
        }
    }

    public static void pauseAll() {

        // Below API 26 pausing also drops foreground status; from API 26 on the notification stays
        // while paused.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            stopForegroundService();
        }
        isPlaying = false;
        isPaused=true;
        // Players are paused but kept in the maps, so resumePlayers brings back the same set.
        for (Map.Entry entry : (Set<Map.Entry>)primaryPlayers.entrySet()) {

            // The map value equals the position key, so this fetches the player at that position.
            LoopPlayer player = AppState.primaryLoopPlayers.get((Integer) entry.getValue());
            player.pause();

        }

        for (Map.Entry entry : (Set<Map.Entry>)secondaryPlayers.entrySet()) {

            LoopPlayer player = AppState.secondaryLoopPlayers.get((Integer) entry.getValue());
            player.pause();
        }
    }

    public static void startTimer(long milliSeconds) {
        // Cancelling first keeps at most one sleep timer running; only onFinish does work, and the
        // one-second ticks are ignored.
        cancelTimer();
        timer = new CountDownTimer(milliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                onTimerFinished();
            }
        };

        timer.start();
    }

    public static void cancelTimer() {
        if(timer !=null) {
            timer.cancel();
        }
    }

    public static void stopForegroundService() {
        service.stopForeground(true);
    }

    public static void onTimerFinished() {

        // Entries are removed through the iterator, which lets the map shrink during the walk.
        // With entries {2, 4}, size drops to 1 and then to 0, so the controls are shown once,
        // after the last removal.
        Iterator iter = primaryPlayers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter.next();
            iter.remove();
            if(primaryPlayers.size() == 0){
                isPlaying = false;
                MainActivity.setControlsVisible(true, true);
            }
            LoopPlayer player = AppState.primaryLoopPlayers.get(entry.getValue());
            player.reset();
        }

        Iterator iter1 = secondaryPlayers.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter1.next();
            iter1.remove();
            if(secondaryPlayers.size() == 0){
                isPlaying = false;
                MainActivity.setControlsVisible(true, true);
            }
            LoopPlayer player = AppState.secondaryLoopPlayers.get(entry.getValue());
            player.reset();
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            stopForegroundService();
        }

        // The flags are cleared last, so both are false once the timer has ended, whatever they
        // were before.
        MainActivity.stopAllPlayback();

        isPlaying = false;
        isPaused = false;

    }

    public boolean playSecondary(int position, int trackId) {

        // only one secondary sound plays at a time
        if( secondaryPlayers.size() != 0 ) {
            Iterator iter = secondaryPlayers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter.next();
                iter.remove();
                LoopPlayer player = AppState.secondaryLoopPlayers.get(entry.getValue());
                player.reset();
            }

        }


        showForegroundNotification();
        // If playback was paused, the remaining primary players resume before the new sound
        // starts, so it joins a playing mix.
        if(isPaused) {
            resumePlayers();
            MainActivity.playButton.setBackgroundResource(R.drawable.pause);
        }


        LoopPlayer player = AppState.secondaryLoopPlayers.get(position);
        secondaryPlayers.put(position, position);
        isPlaying = true;
        isPaused=false;
        MainActivity.setControlsVisible(false, false);
        // The result of LoopPlayer.play is passed straight back to the caller.
        return player.play(trackId);

    }



    public boolean playPrimary(int position, int trackId) {
        // more sounds can be mixed once unlocked
        maxPlayers =prefs.getBoolean(AppState.getUnlockKey(), false)||prefs.getBoolean(AppState.getUpgradeKey(), false) ? 9 :  5;
        // The check runs before put, so a position that is already active still needs a free slot.
        if (primaryPlayers.size() < maxPlayers) {
            showForegroundNotification();
            if(isPaused) {
                resumePlayers();
                MainActivity.playButton.setBackgroundResource(R.drawable.pause);
            }

            LoopPlayer player = AppState.primaryLoopPlayers.get(position);
            primaryPlayers.put(position, position);
            isPlaying = true;
            isPaused=false;
            MainActivity.setControlsVisible(false, false);
            return player.play(trackId);


        } else {
            String message = service.getResources().getString(R.string.max_sounds_reached);
            MainActivity.showToast(message);
        }

        return false;

}

    public void resumePlayers() {
        isPlaying = true;
        isPaused=false;

        showForegroundNotification();

        // Every player still in either map is restarted by calling play with null instead of a
        // track id.
        for (Map.Entry entry : (Set<Map.Entry>)primaryPlayers.entrySet()) {

            LoopPlayer player = AppState.primaryLoopPlayers.get((Integer) entry.getValue());
            player.play(null);

        }

        for (Map.Entry entry : (Set<Map.Entry>)secondaryPlayers.entrySet()) {

            LoopPlayer player = AppState.secondaryLoopPlayers.get((Integer) entry.getValue());
            player.play(null);
        }
    }

    public void showForegroundNotification() {

        // CLEAR_TOP with SINGLE_TOP makes tapping the notification return to an existing
        // MainActivity instead of stacking a new one.
        serviceIntent = new Intent(service, MainActivity.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        android.app.PendingIntent pendingIntent= null;

        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used there;
        // older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = android.app.PendingIntent.getActivity(service, 0, serviceIntent, android.app.PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = android.app.PendingIntent.getActivity(service, 0, serviceIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String CHANNEL_ID = "com.st.mood.rain.channel01";// The id of the channel.

        NotificationCompat.Builder b = new NotificationCompat.Builder(service, CHANNEL_ID)
        .setSmallIcon(R.drawable.notification_icon)
      .setContentTitle(service.getString(R.string.app_name))
      .setContentText(service.getString(R.string.notification_text))
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setContentIntent(pendingIntent);
        Notification notification =b.build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created without sound or vibration; calling this again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // From API 29 the foreground service declares the media playback type. The fixed id 1337
        // makes each call replace the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(1337, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }else{
            service.startForeground(1337, notification);
        }


    }

    public void setVolume(int position, float volume) {
        // Volume is set only on secondary players.
        LoopPlayer player = AppState.secondaryLoopPlayers.get(position);
        player.setVolume(volume);
    }

    public void stopSecondary(int position) {
        // The int is autoboxed to an Integer, which matches the keys stored by put; the player is
        // stopped even when it was not in the map.
        secondaryPlayers.remove(position);
        // Controls come back only when both maps are empty, and foreground status drops only below
        // API 26.
        if(primaryPlayers.size() == 0 &&  secondaryPlayers.size() == 0 ) {
            isPlaying = false;
            MainActivity.setControlsVisible(true, false);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                stopForegroundService();
            }
        }
        LoopPlayer player = AppState.secondaryLoopPlayers.get(position);
        player.stop();
    }

    public void stopPrimary(int position) {
        // Same order as stopSecondary: the entry is removed first, so the emptiness check already
        // sees this player gone.
        primaryPlayers.remove(position);
        if(primaryPlayers.size() == 0 &&  secondaryPlayers.size() == 0 ) {
            isPlaying = false;
            MainActivity.setControlsVisible(true, false);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                stopForegroundService();
            }
        }

        LoopPlayer player = AppState.primaryLoopPlayers.get(position);
        player.stop();
    }


}
