/*
 * Tests the start from SplashActivity to MainActivity under Robolectric, using AppStart.launch to
 * run the splash load. A test sets the server's config values by writing a file to a JUnit
 * temporary folder, and its path goes through the remoteconfig.file system property. The property
 * is cleared after each test, so a later launch without a file gets a failed fetch and keeps the
 * defaults. The launch count and the rated flag are read from the app's MyPrefsRain preferences.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import app.R;
import state.AppState;
import st.deepsleep.relaxandsleep.whitenoise.rainsounds.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start, from SplashActivity to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the app itself uses, so launches write what these tests read.
     */
    SharedPreferences prefs = app.getSharedPreferences("MyPrefsRain", 0);

    @After
    public void clearConfig() {
        System.clearProperty("remoteconfig.file");
    }

    /** A remote config file holding the lines given. */
    String config(String... lines) throws Exception {
        // Each call makes a new file, one key=value line per argument, which the config fetch
        // loads as properties.
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file.getPath();
    }

    @Test
    public void startShowsTheImageLoadsThePlayersAndOpensMainAfterOneSecond() throws Exception {
        SplashActivity splash = AppStart.launch(null);
        // A load shorter than a second is followed by the rest of the second (less a margin for
        // the clock's own steps); MainActivity comes only then.
        long rest = 900 - SplashActivity.elapsedMillis;
        if (rest > 0) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(rest));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The load fills ten mix players and three tab players and counts this first launch.
        assertEquals(10, AppState.primaryLoopPlayers.size());
        assertEquals(3, AppState.secondaryLoopPlayers.size());
        assertEquals(1, prefs.getInt("numberofEntriesMoodRain", 0));

        ImageView image = splash.findViewById(R.id.splashImageView);
        // The image may appear only after real time passes, so the test polls up to 100 times at
        // 20 ms, about two seconds, and idles the looper each time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewerMinimumVersionShowsTheUpdateDialogInstead() throws Exception {
        SplashActivity splash = AppStart.launch(config("rain_minimum_supported_version=2"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled, so it cannot be dismissed without pressing a button.
        assertFalse(shadowOf(dialog).isCancelable());

        // The first press, with no browser registered, opens the store's market link for the app's
        // package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(app).getNextStartedActivity().getData());

        // A browser is registered for the web store page and activity checks are turned on, so
        // only intents that resolve can start, and the next press is expected to open the web
        // page.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        // Only the web intent starts, and the splash stays open behind the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void adIntervalsAndProfileLinksApplyOnlyInPairs() throws Exception {
        // AppState is static, so the current values are saved to compare against.
        long interval = AppState.adIntervalSeconds;
        String webUrl = AppState.instagramWebUrl;
        // A zero low-time interval and an empty app link each leave their pair unapplied, so both
        // values keep what they held before.
        AppStart.launch(config("rain_ad_interval_in_seconds=300", "rain_low_time_ad_interval_in_seconds=0",
                "instagram_app_url=", "instagram_web_url=https://profile.test/web"));
        assertEquals(interval, AppState.adIntervalSeconds);
        assertEquals(webUrl, AppState.instagramWebUrl);

        // With both pairs complete, all four values apply.
        AppStart.launch(config("rain_ad_interval_in_seconds=300", "rain_low_time_ad_interval_in_seconds=30",
                "instagram_app_url=profile://app", "instagram_web_url=https://profile.test/web"));
        assertEquals(300, AppState.adIntervalSeconds);
        assertEquals(30, AppState.lowTimeAdIntervalSeconds);
        assertEquals("profile://app", AppState.instagramAppUrl);
        assertEquals("https://profile.test/web", AppState.instagramWebUrl);
    }

    @Test
    public void launchesAreCountedUntilRated() throws Exception {
        AppStart.launch(null);
        // The flag is set between launches, and the preferences persist, so the second launch sees
        // the mix as rated and adds no count.
        prefs.edit().putBoolean("isRatedRain", true).commit();
        AppStart.launch(null);
        assertEquals(1, prefs.getInt("numberofEntriesMoodRain", 0));
    }
}
