package com.ralvedex.wrongnumber

import android.content.ComponentName
import com.google.firebase.FirebaseApp
import org.robolectric.Shadows.shadowOf

/**
 * The host's part under Robolectric: on a device FirebaseInitProvider initialises Firebase before
 * App.onCreate; Robolectric creates no content providers, so this does it (Robolectric picks
 * Test<Application> from the test classpath). Robolectric would connect the sessions service with
 * no binder, so it is declared unbindable, as on a device where it does not run.
 */
class TestApp : App() {
    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        // Must run before super.onCreate, because App.onCreate expects Firebase to be initialised
        // already.
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
