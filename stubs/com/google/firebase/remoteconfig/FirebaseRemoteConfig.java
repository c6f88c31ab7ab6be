/*
 * Stand-in for Firebase Remote Config, which no registry here serves. It keeps the defaults it
 * is given; fetch reads the server's values from the properties file that the system property
 * remoteconfig.file names, and fails, as without a network, when none is named or it can't be
 * read; activate makes the fetched values active. Each getInstance starts with nothing fetched.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private final Map<String, Object> defaults = new HashMap<>();
    private Properties fetched;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new IOException("no remote config server"));
        }
        try (Reader reader = new FileReader(file)) {
            fetched = new Properties();
            fetched.load(reader);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> activate() {
        boolean changed = fetched != null;
        if (changed) {
            active = fetched;
            fetched = null;
        }
        return Tasks.forResult(changed);
    }

    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    public String getString(String key) {
        Object value = active.containsKey(key) ? active.getProperty(key) : defaults.get(key);
        return value == null ? "" : value.toString();
    }
}
