/*
 * Contract for a source of session settings: three values where null means not set, plus a collect
 * step taking a Continuation; Defaults.collectDefault simply returns Unit.
 */
package app.session.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import time.SessionDuration;

public interface SessionConfigProvider {

  abstract class Defaults {
    public static Object collectDefault(SessionConfigProvider provider, Continuation continuation) {
      return Unit.INSTANCE;
    }
  }

  Boolean isEnabled();

  Double getSamplingRate();

  SessionDuration getRestartTimeout();

  Object collect(Continuation continuation);
}
