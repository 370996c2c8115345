package com.ralvedex.wrongnumber.billing.db

import android.content.Context
import app.billing.store.EntitlementsDao
import app.billing.store.PurchaseEvent
import app.billing.store.PurchaseHistoryDao
import o.u.j

abstract class LocalBillingDb : j() {
    abstract val skuDao: PurchaseEvent
    abstract val purchaseDao: EntitlementsDao
    abstract val historyDao: PurchaseHistoryDao

    companion object {
        /**
         * Volatile so a thread taking the unlocked fast path sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: LocalBillingDb? = null

        fun getInstance(context: Context): LocalBillingDb {
            INSTANCE?.let { return it }
            // Checked again under the lock so two threads racing past the fast path still build
            // only one database.
            synchronized(this) {
                return INSTANCE ?: let o@{
                    // The application context is used so the singleton never holds on to an
                    // activity.
                    val instance = o.t.a.j(context.applicationContext, LocalBillingDb::class.java, "purchase_db")
                            .run {
                                i = false
                                j_2 = true
                                b()
                            }
                    INSTANCE = instance
                    return@o instance
                }
            }
        }
    }
}
