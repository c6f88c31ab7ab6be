/*
 * Forwards an outcome to the wrapped listener: for a failure, the message of t goes to r1, and a
 * result is cast to SessionEvent and passed to q1.
 */
package app.session.core;

import com.google.android.gms.internal.ads.fl0;
import com.google.android.gms.internal.ads.gH;

final class ResultCallback implements fl0 {
  final gH listener;

  ResultCallback(gH listener) {
    this.listener = listener;
  }

  @Override
  public final void a(Throwable t) {
    listener.r1(t.getMessage());
  }

  @Override
  public final void d(Object result) {
    listener.q1((SessionEvent) result);
  }
}
