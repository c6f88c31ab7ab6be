package st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Objects;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import state.AppState;
import st.deepsleep.relaxandsleep.whitenoise.rainsounds.MainActivity;
import st.deepsleep.relaxandsleep.whitenoise.rainsounds.PlayerService;

/** Starts the app as a launcher does: SplashActivity, its load, then the MainActivity it opens. */
public class AppStart {

    /** Launches SplashActivity with the remote config file given (none when null) and runs its load. */
    public static SplashActivity launch(String remoteConfigFile) throws Exception {
        if (remoteConfigFile == null) {
            System.clearProperty("remoteconfig.file");
        } else {
            System.setProperty("remoteconfig.file", remoteConfigFile);
        }
        AppState.primaryLoopPlayers.clear();
        AppState.secondaryLoopPlayers.clear();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.loadTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Runs the whole start through to MainActivity, bound to a PlayerService whose sounds play. */
    public static MainActivity startMain() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(null));
        launch(System.getProperty("remoteconfig.file"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = Objects.requireNonNull(shadowOf(app).getNextStartedActivity(),
                "SplashActivity opened no MainActivity: it shows the update dialog");
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
