/*
 * Keeps one provider for each SessionCoordinator constructor argument and builds a new
 * SessionCoordinator each time b() is called. Each dependency is pulled from its provider at that
 * moment and cast to the parameter type it fills. The constructor only stores the providers, so a
 * wrongly typed provider is found when b() runs, not when the factory is made.
 */
package app.session.core;

import com.google.android.gms.internal.ads.E70;
import com.google.android.gms.internal.ads.Nz0;
import com.google.android.gms.internal.ads.Wu;
import com.google.android.gms.internal.ads.Ya0;
import com.google.android.gms.internal.ads.Z9;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.ev;
import com.google.android.gms.internal.ads.hg;
import com.google.android.gms.internal.ads.rO;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.wz0;

import java.util.concurrent.ScheduledExecutorService;

public final class SessionCoordinatorFactory implements wz0 {
  private final Nz0 wuProvider;

  private final Nz0 contextProvider;

  private final Nz0 z9Provider;

  private final Nz0 a80Provider;

  private final Nz0 executorProvider;

  private final Nz0 rOProvider;

  private final Nz0 ya0Provider;

  private final Nz0 svProvider;

  private final Nz0 hgProvider;

  private final Nz0 e70Provider;

  private final Nz0 configSourceProvider;

  private final Nz0 reportSinkProvider;

  // ul0Provider is not stored; b() calls b90.c() directly instead.
  public SessionCoordinatorFactory(
      Nz0 wuProvider,
      Nz0 contextProvider,
      Nz0 z9Provider,
      Nz0 a80Provider,
      Nz0 ul0Provider,
      Nz0 executorProvider,
      Nz0 rOProvider,
      Nz0 ya0Provider,
      Nz0 svProvider,
      Nz0 hgProvider,
      Nz0 e70Provider,
      Nz0 configSourceProvider,
      Nz0 reportSinkProvider) {
    this.wuProvider = wuProvider;
    this.contextProvider = contextProvider;
    this.z9Provider = z9Provider;
    this.a80Provider = a80Provider;
    this.executorProvider = executorProvider;
    this.rOProvider = rOProvider;
    this.ya0Provider = ya0Provider;
    this.svProvider = svProvider;
    this.hgProvider = hgProvider;
    this.e70Provider = e70Provider;
    this.configSourceProvider = configSourceProvider;
    this.reportSinkProvider = reportSinkProvider;
  }

  @Override
  public final Object b() {
    // Arguments must follow the order of the SessionCoordinator constructor; a provider giving the
    // wrong type makes its cast throw ClassCastException here.
    return new SessionCoordinator(
        (Wu) wuProvider.b(),
        ((ev) contextProvider).a(),
        (Z9) z9Provider.b(),
        (a80) a80Provider.b(),
        b90.c(),
        (ScheduledExecutorService) executorProvider.b(),
        (rO) rOProvider.b(),
        (Ya0) ya0Provider.b(),
        ((sv) svProvider).a(),
        ((hg) hgProvider).b(),
        (E70) e70Provider.b(),
        (ConfigSource) configSourceProvider.b(),
        (ReportSink) reportSinkProvider.b());
  }
}
