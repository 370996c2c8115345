/*
 * Wraps the BillingRepository singleton for the life of one view model. Construction opens its
 * data source connections and exposes three of its LiveData streams. Purchases and the error
 * listener pass straight through, and clearing the view model closes the connections again.
 */
package app.core.main.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.billing.BillingRepository
import app.billing.store.EntitlementResult
import app.billing.store.LinkTarget

/**
 * The billing view model: the in-app products, the pro status and the billing log of
 * BillingRepository, and the purchase of a product.
 */
class ChatHost(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.getInstance(application)

    val skus: LiveData<List<LinkTarget>>
    val proStatus: LiveData<EntitlementResult?>
    val status: LiveData<String>

    init {
        repository.startDataSourceConnections()
        skus = repository.inAppSkuDetailsListLiveData
        proStatus = repository.proVersionLiveData
        status = repository.debugLog
    }

    fun setErrorListener(listener: BillingRepository.ChatDetailListener) {
        // The repository keeps one listener field, so each call replaces the listener set before
        // it.
        repository.listener = listener
    }

    fun purchase(activity: Activity, sku: LinkTarget) {
        repository.launchBillingFlow(activity, sku)
    }

    /**
     * Pairs with the init block; without it the connections opened there stay open after the view
     * model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        repository.endDataSourceConnections()
    }
}
