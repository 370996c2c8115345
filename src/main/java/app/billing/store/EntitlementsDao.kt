/*
 * Entitlement storage contract, with both a one-shot suspend read and an observable LiveData read.
 */
package app.billing.store

import androidx.lifecycle.LiveData

interface EntitlementsDao {

    suspend fun fetchEntitlement(): ProVersion?

    fun updateEntitlements(vararg entitlement: Entitlement)

    fun getEntitlements(): LiveData<ProVersion?>
}
