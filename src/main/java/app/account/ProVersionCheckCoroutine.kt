/*
 * Fetches the stored entitlement, then sets the view's pro flag on the main thread; a null
 * entitlement means not pro.
 */
package app.account

import app.billing.store.EntitlementsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkProVersion(entitlementsDao: EntitlementsDao, view: AccountView) {
    val fetchedEntitlement = entitlementsDao.fetchEntitlement()
    withContext(Dispatchers.Main) {
        view.setProVersion(fetchedEntitlement?.entitled ?: false)
    }
}
