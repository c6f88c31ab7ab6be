/*
 * Collects a payload, an id and a title, each setter returning the builder so calls can be
 * chained. The static accessors let code in this package read the fields without public getters.
 * Any field never set stays null.
 */
package app.session.core;

import com.google.android.gms.internal.ads.Iq;

public final class ConfigBuilder {
  private Iq payload;

  private String id;

  private String title = null;

  public ConfigBuilder() {}

  static Iq getPayload(ConfigBuilder builder) {
    return builder.payload;
  }

  static String getId(ConfigBuilder builder) {
    return builder.id;
  }

  static String getTitle(ConfigBuilder builder) {
    return builder.title;
  }

  public final ConfigBuilder setId(String id) {
    this.id = id;
    return this;
  }

  public final ConfigBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public final ConfigBuilder setPayload(Iq payload) {
    this.payload = payload;
    return this;
  }
}
