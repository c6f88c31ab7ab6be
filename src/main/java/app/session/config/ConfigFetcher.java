/*
 * Declares one fetch that takes parameters and two config records and delivers its result through
 * a Kotlin Continuation.
 */
package app.session.config;

import java.util.Map;

import records.ConfigRecord;

import kotlin.coroutines.Continuation;

public interface ConfigFetcher {
  Object fetch(Map params,
      ConfigRecord configRecord, ConfigRecord configRemote, Continuation completion);
}
