package com.ralvedex.wrongnumber

import com.google.firebase.FirebaseApp

/**
 * The host's part under Robolectric: on a device FirebaseInitProvider initialises Firebase before
 * App.onCreate; Robolectric creates no content providers, so this does it (Robolectric picks
 * Test<Application> from the test classpath).
 */
class TestApp : App() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
