// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served):
// values come from the defaults XML only; fetchAndActivate has no server and activates them.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {}

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the {@code <defaultsMap><entry><key/><value/></entry>} resource. */
    @NonNull
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = xml.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && key != null && value != null) read.put(key, value);
                    if ("entry".equals(xml.getName())) key = value = null;
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** No server: the defaults become the active values. */
    @NonNull
    public synchronized Task<Boolean> fetchAndActivate() {
        active.clear();
        active.putAll(defaults);
        // Always true here; Remote Config gives false when there was nothing new to activate.
        return Tasks.forResult(true);
    }

    public synchronized long getLong(@NonNull String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        // A value that is not a whole number throws NumberFormatException here; Remote Config
        // instead logs it and gives DEFAULT_VALUE_FOR_LONG.
        return value == null ? DEFAULT_VALUE_FOR_LONG : Long.parseLong(value);
    }
}
