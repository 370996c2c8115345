package app.billing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for up to five seconds; false when it never did. */
fun waitFor(done: () -> Boolean): Boolean {
    // 250 passes with a 20 ms sleep each is about five seconds.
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
        // Null the static INSTANCE field, so the next getInstance opens a new database.
        cls.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
