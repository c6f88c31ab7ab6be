/*
 * Reads session settings from the app's manifest meta-data, loaded once in the constructor. Each
 * getter returns null when its key is absent, so callers can tell an unset value from a set one.
 * The restart timeout is read as a whole number of seconds and wrapped in SessionDuration. collect
 * has nothing to load and completes at once.
 */
package app.session.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import time.SessionDuration;

/**
 * Session config that reads from manifest.
 */
public final class ManifestSessionConfig implements SessionConfigProvider {

  private static final Companion COMPANION = new Companion(null);

  private final Bundle metadata;

  public ManifestSessionConfig(Context context) {
    super();
    try {
      Intrinsics.checkNotNull(context, "context");
      ApplicationInfo applicationInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = applicationInfo.metaData;
      // An app with no meta-data gets a null bundle; Bundle.EMPTY lets the getters call
      // containsKey without null checks.
      if (bundle == null) {
        bundle = Bundle.EMPTY;
      }
      this.metadata = bundle;
    } catch (Throwable thrown) {
      // sneakyThrow always throws, rethrowing the caught exception unchanged, such as a checked
      // NameNotFoundException from getApplicationInfo; the outer throw only tells the compiler
      // this path ends.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Boolean isEnabled() {
    Boolean value;
    if (this.metadata.containsKey("firebase_sessions_enabled")) {
      value = this.metadata.getBoolean("firebase_sessions_enabled");
    } else {
      value = null;
    }

    return value;
  }

  @Override
  public Double getSamplingRate() {
    Double value;
    if (this.metadata.containsKey("firebase_sessions_sampling_rate")) {
      value = this.metadata.getDouble("firebase_sessions_sampling_rate");
    } else {
      value = null;
    }

    return value;
  }

  @Override
  public SessionDuration getRestartTimeout() {
    SessionDuration value;
    if (this.metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
      // A stored value of 1800, for example, becomes a duration of 1800 seconds, which is 30
      // minutes.
      value = SessionDuration.box(DurationKt.toDuration(
          this.metadata.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS));
    } else {
      value = null;
    }

    return value;
  }

  @Override
  public Object collect(Continuation continuation) {
    // No asynchronous loading; this finishes at once with Unit.
    return SessionConfigProvider.Defaults.collectDefault(this, continuation);
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {}
  }
}
