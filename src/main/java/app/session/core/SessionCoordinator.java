/*
 * Keeps the thirteen values its constructor is given in final fields and offers no other methods,
 * so an instance only carries them. A caller must pass the arguments in exactly the constructor's
 * parameter order. The two Object parameters, sv and hg, would be accepted in each other's place
 * without a compile error.
 */
package app.session.core;

import android.content.Context;

import com.google.android.gms.internal.ads.E70;
import com.google.android.gms.internal.ads.Wu;
import com.google.android.gms.internal.ads.Ya0;
import com.google.android.gms.internal.ads.Z9;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.rO;

import java.util.concurrent.ScheduledExecutorService;

/** Holds what SessionCoordinatorFactory gives it, in the order b() passes it. */
public final class SessionCoordinator {
    private final Wu wu;
    private final Context context;
    private final Z9 z9;
    private final a80 a80;
    private final b90 b90;
    private final ScheduledExecutorService executor;
    private final rO rO;
    private final Ya0 ya0;
    private final Object sv;
    private final Object hg;
    private final E70 e70;
    private final ConfigSource configSource;
    private final ReportSink reportSink;

    /**
     * Each argument is stored as given, with no checks, so whatever the caller hands in, null
     * included, is what the field holds.
     */
    public SessionCoordinator(Wu wu, Context context, Z9 z9, a80 a80, b90 b90,
            ScheduledExecutorService executor, rO rO, Ya0 ya0, Object sv, Object hg, E70 e70,
            ConfigSource configSource, ReportSink reportSink) {
        this.wu = wu;
        this.context = context;
        this.z9 = z9;
        this.a80 = a80;
        this.b90 = b90;
        this.executor = executor;
        this.rO = rO;
        this.ya0 = ya0;
        this.sv = sv;
        this.hg = hg;
        this.e70 = e70;
        this.configSource = configSource;
        this.reportSink = reportSink;
    }
}
