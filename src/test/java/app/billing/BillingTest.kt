/*
 * Exercises billing and ads through their real objects: the debug billing screen with no Play
 * Store, a purchase handed straight to BillingRepository's callback and then read back from
 * LocalBillingDb and the account screen, and the interstitial action counter. Each test ends by
 * calling resetSingletons, as the repository and databases are obtained through getInstance.
 */
package app.billing

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ads.AdsBaseActivity
import app.pref.AppPrefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralvedex.wrongnumber.DebugBillingActivity
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.account.MyAccountActivity
import com.ralvedex.wrongnumber.billing.db.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** An activity of the app's ads base, with nothing else on it. */
class AdsHost : AdsBaseActivity() {
    /**
     * The theme is set before super.onCreate so it is in place for whatever the base class
     * creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Read on each use, giving the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetSingletons()

    @Test
    fun withoutPurchaseTheDebugScreenShowsUnpaid() {
        val activity = Robolectric.buildActivity(DebugBillingActivity::class.java).setup().get()
        val debug = activity.findViewById<TextView>(R.id.tvDebug)
        // The entitled line marks that the screen has finished writing its report.
        assertTrue(waitFor { debug.text.contains("entitled:") })

        // No Play Store here: setup reports billing unavailable and nothing grants the pro version.
        assertTrue(debug.text.toString(), debug.text.contains("onPurchaseUpdated UNAVAILABLE"))
        assertTrue(debug.text.contains("entitled: false"))
        assertNull(runBlocking { LocalBillingDb.getInstance(app).getEntitlementDao().fetchEntitlement() })

        activity.findViewById<View>(R.id.btnPurchase).performClick()
        // With nothing loaded, the purchase button only shows this toast.
        assertEquals("No SKU", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun purchaseFromTheCallbackGrantsProAndShowsTheBadge() {
        // Connections are started before the callback is called.
        val repository = BillingRepository.getInstance(app).apply { startDataSourceConnections() }
        // purchaseState 0 with product pro_version; Purchase reads these fields from the JSON.
        val purchase = Purchase(
            """{"orderId":"GPA.0001","packageName":"com.ralvedex.wrongnumber","productId":"pro_version","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1"}""",
            "signature-1"
        )
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        // The callback is called directly with an OK result.
        repository.onPurchasesUpdated(ok, mutableListOf(purchase))

        val db = LocalBillingDb.getInstance(app)
        assertTrue(waitFor { runBlocking { db.getPurchaseDao().getAllPurchases() }.isNotEmpty() })
        assertEquals(true, runBlocking { db.getEntitlementDao().fetchEntitlement() }?.entitled)
        // These reads run on an IO thread, off the test's main thread.
        runBlocking(Dispatchers.IO) {
            // Once owned, pro_version is marked as not purchasable.
            assertEquals(false, db.getSkuDao().findBySku("pro_version")?.canPurchase)
            assertEquals(listOf(purchase), db.getPurchaseDao().getAllPurchases().map { it.data })
        }
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        val badge = account.findViewById<View>(R.id.badgeFullVersionAccount)
        // The account screen shows the full-version badge once it reads the entitlement.
        assertTrue(waitFor { badge.visibility == View.VISIBLE })
    }

    @Test
    fun actionsWithoutAnAdGoOnAndAreCounted() {
        AppPrefs.adsActionCounter.set(0L)
        val activity = Robolectric.buildActivity(AdsHost::class.java).setup().get()
        var done = 0

        // Threshold 3 (remote_config_defaults): three actions are counted; the fourth is due an
        // ad, finds none loaded and goes on without a count.
        repeat(4) { activity.adsManager.showInterstitial { done++ } }

        // Every callback runs, whether or not an ad was shown.
        assertEquals(4, done)
        assertEquals(3L, AppPrefs.adsActionCounter.get())
    }
}
