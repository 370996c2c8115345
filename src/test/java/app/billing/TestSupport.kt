package app.billing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for up to five seconds; false when it never did. */
fun waitFor(done: () -> Boolean): Boolean {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/**
 * Drops the app's database and billing singletons, whose connections belong to the previous
 * test's application.
 */
fun resetSingletons() {
    BillingRepository.instance = null
    for (cls in listOf(com.ralvedex.wrongnumber.billing.db.LocalBillingDb::class.java, com.ralvedex.lib_chat.ChatDatabase::class.java)) {
        cls.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Under Robolectric Firebase Sessions connects to its service with no binder, and its client thread
 * then fails; Crashlytics' handler would end the whole test run for it, so failures of background
 * threads are only printed here.
 */
fun keepRunningOnBackgroundCrashes() {
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e") }
}
