package app.home

import android.view.View
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.billing.db.LocalBillingDb
import com.ralvedex.wrongnumber.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the entitlement as checkProVersion does, then shows the full-version badge on Main.
 */
suspend fun CheckProVersion(home: HomeActivity) {
    // The database read runs on the caller's dispatcher. Only the view update switches to Main.
    val fetchedEntitlement = LocalBillingDb.getInstance(home).getEntitlementDao().fetchEntitlement()
    withContext(Dispatchers.Main) {
        // No stored entitlement counts as not pro.
        home.findViewById<View>(R.id.badgeFullVersion)?.visibility =
            if (fetchedEntitlement?.entitled ?: false) View.VISIBLE else View.GONE
    }
}
