package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvedex.wrongnumber.billing.db.LocalBillingDb
import app.pref.OnboardingPrefs
import app.utils.AuthHelper
import app.billing.store.EntitlementResult
import app.billing.store.LinkTarget
import app.billing.store.PurchaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * Connects to Google Play Billing, caches purchases locally and
 * syncs them with the secure server.
 */
class BillingRepository(private val application: Application) : PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Assigned in startDataSourceConnections, so every method that touches it throws
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * Set to a BillingWebservice in startDataSourceConnections; the server purchase query and the
     * per-user purchases document both go through it.
     */
    lateinit var secureServerBillingClient: PurchaseRepository
    /**
     * The two lazy LiveData fields below read this cache on first access, so they must not be read
     * before startDataSourceConnections has run.
     */
    private lateinit var localCacheBillingClient: LocalBillingDb

    /**
     * Receives setup and purchase error messages; while it is null those messages are dropped, and
     * onSetupError(null) is sent after a successful setup.
     */
    var listener: ChatDetailListener? = null

    /**
     * setValue must run on the main thread, so background code writes here through
     * setDebuggingLiveData or postValue.
     */
    val debugLog = MutableLiveData<String>()

    /**
     * Filled by the inserts in onSkuDetailsResponse, which write each SkuDetails returned by Play
     * into the sku table.
     */
    val inAppSkuDetailsListLiveData: LiveData<List<LinkTarget>> by lazy { localCacheBillingClient.getSkuDao().getInappSkuDetails() }
    /**
     * Written through insert: true from saveToLocalDatabase when the pro product is bought, false
     * from queryPurchasesFromSecureServer when the server lists no pro purchase.
     */
    val proVersionLiveData: LiveData<EntitlementResult?> by lazy { localCacheBillingClient.getEntitlementDao().getEntitlements() }

    /**
     * Builds the Play Store client, opens the secure server and the local cache, and connects.
     */
    fun startDataSourceConnections() {
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        secureServerBillingClient = BillingWebservice()
        localCacheBillingClient = LocalBillingDb.getInstance(application)
        // The result arrives later in onBillingSetupFinished or onBillingServiceDisconnected, not
        // here.
        connectToPlayBillingService()
    }

    fun endDataSourceConnections() {
        // Afterwards isReady is false, so a later taskExecutionRetryPolicy call starts a new
        // connection before running its task.
        playStoreBillingClient.endConnection()
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: LinkTarget) {
        // Rebuilds Play's SkuDetails from the JSON cached by onSkuDetailsResponse; a null
        // originalJson throws NullPointerException.
        val skuDetails = SkuDetails(augmentedSkuDetails.originalJson!!)
        val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        // The outcome is not returned here; Play delivers it to onPurchasesUpdated.
        playStoreBillingClient.launchBillingFlow(activity, purchaseParams)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        debugLog.value = "onBillingSetupFinished called"
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                debugLog.value = "onPurchaseUpdated OK"
                // A null message tells the listener that setup succeeded.
                listener?.onSetupError(null)
                // Resets the shared attempt counter to 1 after each good connection.
                RetryPolicies.attempts.set(1)
                val skuList = ProductIds.proVersionSkus
                debugLog.value = "querySkuDetailsAsync called"
                val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
                // Goes through the retry policy, which runs on Main and connects first if needed;
                // since this object is the listener, results reach onSkuDetailsResponse.
                RetryPolicies.taskExecutionRetryPolicy(playStoreBillingClient, this) { playStoreBillingClient.querySkuDetailsAsync(params, this) }
                // Each successful connection also refreshes owned purchases, so the cached
                // entitlement follows the store.
                queryPurchasesAsync()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                debugLog.value = "onPurchaseUpdated UNAVAILABLE"
                listener?.onSetupError("Google Play Billing is not available on this device")
            }
            else -> {
                debugLog.value = "onPurchaseUpdated ERROR"
                listener?.onSetupError("There was an error while setting up Google Play Billing")
                // Only unexpected codes are recorded as non-fatal exceptions; BILLING_UNAVAILABLE
                // is only reported to the listener.
                FirebaseCrashlytics.getInstance().recordException(BillingException("onBillingSetupFinished with failure response code: $responseCode"))
            }
        }

    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        debugLog.value = "onSkuDetailsResponse called. skuDetailsList size = ${skuDetailsList?.size ?: 0}"
        // A null or empty list writes nothing, so the cached sku details stay as they were.
        if (skuDetailsList?.isNotEmpty() == true) {
            // Each response gets a fresh job on IO, so the DAO inserts run off the main thread and
            // are not tied to any screen.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                skuDetailsList?.forEach {
                    localCacheBillingClient.getSkuDao().insert(it)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        debugLog.value = "onBillingServiceDisconnected called"
        // Reconnects on Main because connectToPlayBillingService writes debugLog.value.
        CoroutineScope(Job() + Dispatchers.Main).launch {
            connectToPlayBillingService()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        debugLog.value = "onPurchaseUpdated called. response code: $responseCode"
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Shows the first purchase's product id, or 0 when the list is null or empty.
                debugLog.value = "onPurchaseUpdated OK. purchases[0] = ${purchases?.getOrNull(0)?.sku ?: 0}"
                // The set drops duplicate entries; a null list skips processing entirely.
                purchases?.toSet()?.run {
                    processPurchases(this)
                }
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                debugLog.value = "onPurchaseUpdated DEVELOPER ERROR"
                Log.e("BillingRepository", "Your app's configuration is incorrect. Review in the Google PlayConsole. " +
                        "Possible causes of this error include: APK is not signed with release key; SKU productId mismatch.")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The user already owns this item, so refresh the owned purchases.
                debugLog.value = "onPurchaseUpdated OWNED"
                FirebaseCrashlytics.getInstance().log("onPurchasesUpdated, timestamp = ${Date().time}")
                // Re-queries Play so an owned item missing from the cache gets stored and
                // entitled.
                queryPurchasesAsync()

            }
            else -> {
                debugLog.value = "onPurchaseUpdated ELSE"
                // Every other code, including a user cancel, ends here.
                listener?.onPurchaseError("There was an error processing the purchase")
                FirebaseCrashlytics.getInstance().recordException(BillingException("BillingClient.BillingResponse error code: $responseCode"))
            }
        }
    }

    /**
     * Starts the connection to Google Play Billing unless the client is already ready.
     * Returns true when a connection was started.
     */
    fun connectToPlayBillingService(): Boolean {
        debugLog.value = "connectToPlayBillingService called"
        // isReady is false both before the first connection and after a disconnect or
        // endConnection.
        if (!playStoreBillingClient.isReady) {
            debugLog.value = "connectToPlayBillingService ready"
            // startConnection does not wait, so true only means an attempt began.
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    private suspend fun isValidPurchase(purchase: Purchase): Boolean {
        return true
    }

    /**
     * Moves the entitlement write to IO; callers in this class already run on IO, so the switch
     * costs little.
     */
    private suspend fun insert(entitlement: EntitlementResult) = withContext(Dispatchers.IO) {
        localCacheBillingClient.getEntitlementDao().updateEntitlements(entitlement)
    }

    /**
     * Keeps the valid purchases that are not cached yet, sends them to the server and
     * saves them locally. With nothing new, the secure server is queried instead.
     */
    fun processPurchases(newBatch: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch {
        // Runs on a new IO job and returns that Job, so a caller can wait for the whole batch.
        setDebuggingLiveData("processPurchases called. purchases size = ${newBatch.size}")


            // All cached purchases are read once, and each incoming purchase is compared against
            // that snapshot.
            val cachedPurchases = localCacheBillingClient.getPurchaseDao().getAllPurchases()
            setDebuggingLiveData("processPurchases called. cachedPurchases size = ${cachedPurchases.size}")

            // Sized for the worst case where every purchase in the batch is new.
            val purchases = HashSet<Purchase>(newBatch.size)

            newBatch.forEach { entry ->
                val validation = withContext(Dispatchers.IO) { isValidPurchase(entry) }
                if (validation) {
                    // A match against any holder's data means the purchase was already saved, so
                    // it is neither sent nor stored again.
                    val foundInCache = cachedPurchases.any { inventory: PurchaseHolder -> inventory.data == entry }
                    if (!foundInCache) {
                        setDebuggingLiveData("processPurchases valid. sku = ${entry.sku}")
                        purchases += entry
                    }
                }

            }
            // Reached when the batch was empty or every purchase was already cached.
            if (purchases.isEmpty()) {
                // Example: with the last server query at time t, a call at t + 7,200,001 ms
                // queries the server, but one at exactly t + 7,200,000 ms does not, because the
                // test is strictly greater.
                val invocation = OnboardingPrefs.lastInvocationTime.get()
                val currentTime = System.currentTimeMillis()
                // only query backup server every 2 hours
                if (currentTime - invocation > 120 * 60 * 1000) {
                    queryPurchasesFromSecureServer()
                }
                return@launch
            }
            // sendPurchasesToServer returns after registering a success callback, so the local
            // save below does not wait for the remote write.
            sendPurchasesToServer(purchases)
            saveToLocalDatabase(purchases)
    }

    /**
     * Queries the in-app purchases owned on Google Play and processes them.
     */
    fun queryPurchasesAsync() {
        // Writes debugLog.value directly, so this must be called on the main thread.
        debugLog.value = "queryPurchasesAsync called"
        FirebaseCrashlytics.getInstance().log("queryPurchaseAsync, timestamp = ${Date().time}")
        // Wrapped in a lambda so the retry policy can run it after connecting.
        val queryToExecute: () -> Unit = {
            val purchasesResult = HashSet<Purchase>()
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchasesList ->
                debugLog.postValue("queryPurchasesAsync. queryPurchases size = ${purchasesList.size}")
                // Copies Play's list into a fresh set before processing; postValue is used because
                // it works from any thread.
                purchasesList.apply { purchasesResult.addAll(this) }
                processPurchases(purchasesResult)
            }
        }
        // If the client is not ready, the policy starts a connection, waits two seconds and then
        // runs the query.
        RetryPolicies.taskExecutionRetryPolicy(playStoreBillingClient, this) { queryToExecute() }
    }

    /**
     * Query the secure server for a list of purchases
     */
    private suspend fun queryPurchasesFromSecureServer() {
        // The server query runs in its own job, so this function returns before the query
        // finishes.
        setDebuggingLiveData("queryPurchasesFromSecureServer called")
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val purchases = secureServerBillingClient.getPurchases()
            setDebuggingLiveData("queryPurchasesFromSecureServer purchases size = ${purchases.size}")
            saveToLocalDatabase(purchases.toSet())
            // Only the pro product decides entitlement; when it is present, saveToLocalDatabase
            // above has already stored true.
            val hasProVersion = purchases.any { it.sku == ProductIds.PRO_VERSION_PRODUCT_ID }
            setDebuggingLiveData("queryPurchasesFromSecureServer has proVersion $hasProVersion")
            if (!hasProVersion) {
                insert(EntitlementResult(false))
            }
        }
        // Set right after launching the query, before it completes; processPurchases compares
        // against this time for its two-hour gap.
        OnboardingPrefs.lastInvocationTime.set(Date().time)
    }

    /**
     * Caches the purchases locally and records the pro version entitlement.
     */
    private suspend fun saveToLocalDatabase(newBatch: Set<Purchase>) {
        setDebuggingLiveData("saveToLocalDatabase called. newBatch size = ${newBatch.size}")
        for (purchase in newBatch) {
            // Only the pro product changes the entitlement; every purchase in the batch is still
            // stored below.
            when (purchase.sku) {
                ProductIds.PRO_VERSION_PRODUCT_ID -> {
                    setDebuggingLiveData("saveToLocalDatabase called. has ProVersion")
                    val authorization = EntitlementResult(true)
                    insert(authorization)
                    // Updates that product's sku row with the negation of the entitlement flag
                    // just written.
                    localCacheBillingClient.getSkuDao().insertOrUpdate(purchase.sku, !authorization.entitled)
                }
            }
        }
        // Stores the whole batch in one DAO call by spreading the set into an array.
        localCacheBillingClient.getPurchaseDao().insertPurchases(*newBatch.toTypedArray())
    }


    /**
     * Stores the purchases of the signed-in user in the "purchases" collection.
     */
    private suspend fun sendPurchasesToServer(purchases: Set<Purchase>) {
        // Shows -1 as the first product id when the set is empty.
        setDebuggingLiveData("sendPurchasesToServer called. purchases size = ${purchases.size}. purchases[0] = ${purchases.firstOrNull()?.sku ?: -1}")
        purchases.forEach {
            setDebuggingLiveData("purchase = $it")
        }
        // Without a signed-in user nothing is sent.
        val userId = AuthHelper.getCurrentUser()?.uid
        userId?.let { thisUserId ->
            val document = secureServerBillingClient.db.collection("purchases").document(thisUserId)
            // Each entry joins the purchase JSON and its signature with a pipe character.
            val purchaseData = purchases.map { "${it.originalJson}|${it.signature}" }
            // The write happens only after a successful read, and set replaces the document
            // contents with this batch's list.
            document.get().addOnSuccessListener {
                document.set(mapOf("purchases" to purchaseData))
            }
        }
    }

    // Debugging portion
    private suspend fun setDebuggingLiveData(message: String) = withContext(Dispatchers.Main) {
        // Switching to Main is what makes setValue legal for callers on IO.
        debugLog.value = message
    }

    /*************************** CONSTANTS ***************************/
    object ProductIds {
        /**
         * Compared against each purchase's first product id in saveToLocalDatabase and
         * queryPurchasesFromSecureServer.
         */
        const val PRO_VERSION_PRODUCT_ID = "pro_version"

        /**
         * Passed to querySkuDetailsAsync as the in-app products to look up.
         */
        val proVersionSkus = listOf(PRO_VERSION_PRODUCT_ID)
    }

    /**
     * Retry helpers for calls to the Play Store billing client.
     */
    object RetryPolicies {
        /**
         * One counter shared by every caller in the process.
         */
        val attempts = AtomicInteger(1)

        // Runs the task on the main thread, connecting first if the client is not ready
        fun taskExecutionRetryPolicy(billingClient: BillingClient, listener: BillingRepository, task: () -> Unit) {
            // Each call gets its own job; when the client is already ready, the task runs at once
            // on Main.
            CoroutineScope(Job() + Dispatchers.Main).launch {
                if (!billingClient.isReady) {
                    billingClient.startConnection(listener)
                    // A fixed two-second wait; the task then runs whether or not setup has
                    // finished.
                    delay(2000)
                }
                task()
            }
        }
    }

    /**
     * onSetupError receives null after a successful setup and a message after a failed one;
     * onPurchaseError always gets a message.
     */
    interface ChatDetailListener {
        fun onSetupError(message: String?)
        fun onPurchaseError(message: String)
    }

    companion object {
        /**
         * The second null check inside synchronized keeps two threads from both creating an
         * instance.
         */
        @Volatile
        var instance: BillingRepository? = null

        /**
         * Only creates the object; the caller must still call startDataSourceConnections before
         * using it.
         */
        fun getInstance(application: Application): BillingRepository =
                instance ?: synchronized(this) {
                    instance ?: BillingRepository(application).also { instance = it }
                }
    }
    /** The product id of a purchase; Play Billing 4 lists the ids as skus, one for an in-app product. */
    private val Purchase.sku: String get() = skus.firstOrNull().orEmpty()

    /*************************** ERROR HANDLING ***************************/
    class BillingException(message: String) : Throwable(message)
}
