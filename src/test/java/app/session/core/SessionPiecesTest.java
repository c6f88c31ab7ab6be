/*
 * Robolectric tests that call the session settings classes and the coordinator pieces the way a
 * caller would. Most tests build their own inputs and check results by value. The shared
 * Robolectric application supplies the Context, and one test also writes that application's
 * manifest meta-data.
 */
package app.session.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import app.session.config.ManifestSessionConfig;
import app.session.config.SessionConfigs;
import com.google.android.gms.internal.ads.Iq;
import com.google.android.gms.internal.ads.Nz0;
import com.google.android.gms.internal.ads.ev;
import com.google.android.gms.internal.ads.gH;
import com.google.android.gms.internal.ads.hg;
import com.google.android.gms.internal.ads.sv;
import kotlin.Unit;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import time.SessionDuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session settings and the coordinator pieces, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class SessionPiecesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void manifestConfigReadsItsThreeKeys() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_sessions_enabled", false);
        metaData.putDouble("firebase_sessions_sampling_rate", 0.5);
        metaData.putInt("firebase_sessions_sessions_restart_timeout", 1800);
        // Robolectric lets the test replace the app's meta-data Bundle. ManifestSessionConfig
        // reads the bundle when it is built, so the bundle must be in place before the constructor
        // runs.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        ManifestSessionConfig config = new ManifestSessionConfig(context);
        assertEquals(false, config.isEnabled());
        assertEquals(0.5, config.getSamplingRate(), 0);
        // The timeout is compared as a boxed Duration: 1800 seconds must match the stored 1800,
        // while 1801 seconds must not, which shows SessionDuration compares by value.
        assertEquals(SessionDuration.box(DurationKt.toDuration(1800, DurationUnit.SECONDS)), config.getRestartTimeout());
        assertNotEquals(SessionDuration.box(DurationKt.toDuration(1801, DurationUnit.SECONDS)), config.getRestartTimeout());
        // collect with a null argument still completes and returns the Unit singleton.
        assertSame(Unit.INSTANCE, config.collect(null));
    }

    @Test
    public void manifestConfigGivesNullForAbsentKeysAndRefusesANullContext() {
        ManifestSessionConfig config = new ManifestSessionConfig(context);
        // No meta-data is written in this test, so each getter reports null rather than a default
        // value.
        assertNull(config.isEnabled());
        assertNull(config.getSamplingRate());
        assertNull(config.getRestartTimeout());
        NullPointerException thrown = assertThrows(NullPointerException.class, () -> new ManifestSessionConfig(null));
        // The exception's message names the context parameter.
        assertTrue(thrown.getMessage().contains("context"));
    }

    @Test
    public void sessionConfigsCompareHashAndPrintTheirFiveValues() {
        SessionConfigs configs = new SessionConfigs(true, 0.5, 1800, 3600, 42L);
        SessionConfigs same = new SessionConfigs(true, 0.5, 1800, 3600, 42L);
        assertEquals(configs, same);
        assertEquals(configs.hashCode(), same.hashCode());
        // toString lists all five values in constructor order, each with its name.
        assertEquals("SessionConfigs(sessionEnabled=true, sessionSamplingRate=0.5, sessionRestartTimeout=1800,"
                + " cacheDuration=3600, cacheUpdatedTime=42)", configs.toString());
        // Changing any single one of the five values, including changing it to null, must break
        // equality in both directions.
        for (SessionConfigs other : Arrays.asList(new SessionConfigs(false, 0.5, 1800, 3600, 42L),
                new SessionConfigs(true, null, 1800, 3600, 42L), new SessionConfigs(true, 0.5, 1801, 3600, 42L),
                new SessionConfigs(true, 0.5, 1800, null, 42L), new SessionConfigs(true, 0.5, 1800, 3600, null))) {
            assertNotEquals(configs, other);
            assertNotEquals(other, configs);
        }
        assertEquals(new SessionConfigs(null, null, null, null, null), new SessionConfigs(null, null, null, null, null));
        assertEquals(0, new SessionConfigs(null, null, null, null, null).hashCode());
        // The hash uses the 31-multiplier scheme with null counted as 0. A 1 in the third of five
        // places is multiplied by 31 twice (1 × 31 × 31 = 961), and all nulls give 0.
        assertEquals(961, new SessionConfigs(null, null, 1, null, null).hashCode());
    }

    @Test
    public void factoryBuildsANewCoordinatorFromItsProvidersOnEveryCall() {
        int[] calls = {0};
        // Counts each time the factory reads this provider, and always returns null.
        Nz0 provider = () -> {
            calls[0]++;
            return null;
        };
        // Both a() and b() return the same value, so the test works whichever accessor the factory
        // calls.
        ev contextProvider = new ev() {
            public Context a() {
                return context;
            }

            public Object b() {
                return context;
            }
        };
        sv svProvider = new sv() {
            public Object a() {
                return "sv";
            }

            public Object b() {
                return "sv";
            }
        };
        hg hgProvider = () -> "hg";
        SessionCoordinatorFactory factory = new SessionCoordinatorFactory(provider, contextProvider, provider,
                provider, provider, provider, provider, provider, svProvider, hgProvider, provider, provider, provider);
        Object first = factory.b();
        assertTrue(first instanceof SessionCoordinator);
        assertNotSame(first, factory.b());
        // Two builds together read the counting provider 18 times, so the providers are read
        // afresh on every b() rather than once.
        assertEquals(18, calls[0]);

        SessionCoordinatorFactory wrong = new SessionCoordinatorFactory(provider, provider, provider,
                provider, provider, provider, provider, provider, svProvider, hgProvider, provider, provider, provider);
        // With the counting provider in the second slot instead of an ev, b() throws
        // ClassCastException instead of building.
        assertThrows(ClassCastException.class, wrong::b);
    }

    @Test
    public void resultCallbackHandsFailuresAndEventsToItsListener() {
        List<Object> got = new ArrayList<>();
        ResultCallback callback = new ResultCallback(new gH() {
            public void r1(String message) {
                got.add(message);
            }

            public void q1(Object event) {
                got.add(event);
            }
        });
        SessionEvent event = new SessionEvent();
        // An exception's message goes to r1, an exception without a message hands r1 null, and d
        // passes the event to q1 unchanged, all in call order.
        callback.a(new Exception("lost"));
        callback.a(new Exception());
        callback.d(event);
        assertEquals(Arrays.asList("lost", null, event), got);
    }

    @Test
    public void configBuilderKeepsWhatItsSettersWereGiven() {
        Iq payload = new Iq();
        // The setters return the builder so they can be chained, and the static getters read the
        // values back from the given builder.
        ConfigBuilder builder = new ConfigBuilder().setId("id").setTitle("title").setPayload(payload);
        assertEquals(Arrays.asList("id", "title", payload),
                Arrays.asList(ConfigBuilder.getId(builder), ConfigBuilder.getTitle(builder), ConfigBuilder.getPayload(builder)));
    }
}
