package core;

import state.AppState;

import java.util.HashMap;
import java.util.Map;

/**
 * Values Remote Config gives until a fetch is activated: AppState's starting values, and a
 * minimum supported version of 0, which turns the version check off.
 */
public final class RemoteConfigDefaults {
    public static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("rain_minimum_supported_version", 0L);
        defaults.put("rain_ad_interval_in_seconds", AppState.adIntervalSeconds);
        defaults.put("rain_low_time_ad_interval_in_seconds", AppState.lowTimeAdIntervalSeconds);
        defaults.put("instagram_app_url", AppState.instagramAppUrl);
        defaults.put("instagram_web_url", AppState.instagramWebUrl);
    }
}
