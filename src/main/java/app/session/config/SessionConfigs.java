/*
 * Holds five optional session settings, any of which may be null, and never changes after
 * construction. equals and hashCode use all five fields and treat two nulls as equal, so instances
 * with the same values act as the same key in hash collections. toString lists all five.
 */
package app.session.config;

import kotlin.jvm.internal.Intrinsics;

/** Describes the (nullable) config parameters that apply to Firebase Sessions. */
public final class SessionConfigs {
  private final Boolean sessionEnabled;

  private final Double samplingRate;

  private final Integer restartTimeout;

  private final Integer cacheDuration;

  private final Long cacheUpdatedTime;

  public SessionConfigs(
      Boolean sessionEnabled,
      Double samplingRate,
      Integer restartTimeout,
      Integer cacheDuration,
      Long cacheUpdatedTime) {
    super();
    this.sessionEnabled = sessionEnabled;
    this.samplingRate = samplingRate;
    this.restartTimeout = restartTimeout;
    this.cacheDuration = cacheDuration;
    this.cacheUpdatedTime = cacheUpdatedTime;
  }

  public final Integer getCacheDuration() {
    return this.cacheDuration;
  }

  public final Long getCacheUpdatedTime() {
    return this.cacheUpdatedTime;
  }

  public final Boolean getSessionEnabled() {
    return this.sessionEnabled;
  }

  public final Integer getRestartTimeout() {
    return this.restartTimeout;
  }

  public final Double getSamplingRate() {
    return this.samplingRate;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SessionConfigs)) {
      return false;
    } else {
      SessionConfigs that = (SessionConfigs) other;
      // Intrinsics.areEqual treats two nulls as equal and a null against a value as unequal.
      if (!Intrinsics.areEqual(this.sessionEnabled, that.sessionEnabled)) {
        return false;
      } else if (!Intrinsics.areEqual((Object) this.samplingRate, that.samplingRate)) {
        // The Object overload compares by Double.equals, as hashCode does; the Double one would
        // take 0.0 and -0.0 as equal.
        return false;
      } else if (!Intrinsics.areEqual(this.restartTimeout, that.restartTimeout)) {
        return false;
      } else if (!Intrinsics.areEqual(this.cacheDuration, that.cacheDuration)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.cacheUpdatedTime, that.cacheUpdatedTime);
      }
    }
  }

  @Override
  public int hashCode() {
    // A null field hashes to 0, in step with equals, which treats two nulls as equal.
    int enabledHash = this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode();
    int rateHash = this.samplingRate == null ? 0 : this.samplingRate.hashCode();
    int timeoutHash = this.restartTimeout == null ? 0 : this.restartTimeout.hashCode();
    int durationHash = this.cacheDuration == null ? 0 : this.cacheDuration.hashCode();
    int updatedTimeHash = this.cacheUpdatedTime == null ? 0 : this.cacheUpdatedTime.hashCode();

    // Combines the fields with the multiplier 31, wrapping on int overflow; with only
    // sessionEnabled set to true (hash 1231), this gives 1231 × 31^4 = 1231 × 923521 = 1136854351.
    return ((((enabledHash * 31 + rateHash) * 31 + timeoutHash) * 31 + durationHash) * 31) + updatedTimeHash;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SessionConfigs(sessionEnabled=");
    builder.append(this.sessionEnabled);
    // The labels for the rate and the timeout differ from the field names, so toString output does
    // not match those names.
    builder.append(", sessionSamplingRate=");
    builder.append(this.samplingRate);
    builder.append(", sessionRestartTimeout=");
    builder.append(this.restartTimeout);
    builder.append(", cacheDuration=");
    builder.append(this.cacheDuration);
    builder.append(", cacheUpdatedTime=");
    builder.append(this.cacheUpdatedTime);
    builder.append(')');
    return builder.toString();
  }
}
