/*
 * Room database that stores SKU details, pro-version state and purchase records, converting
 * purchase fields through PurchaseMapper, and hands out one DAO per entity. Callers first obtain
 * the shared database through getInstance, then call a DAO getter; every later call returns that
 * same object.
 */
package com.ralvedex.wrongnumber.billing.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.billing.store.AugmentedSkuDetails
import app.billing.store.AugmentedSkuDetailsStore
import app.billing.store.EntitlementsDao
import app.billing.store.ProVersion
import app.billing.store.PurchaseHistoryDao
import app.billing.store.PurchaseHolder
import app.billing.store.PurchaseMapper

@Database(entities = [AugmentedSkuDetails::class, ProVersion::class, PurchaseHolder::class], version = 1, exportSchema = false)
@TypeConverters(PurchaseMapper::class)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun getSkuDao(): AugmentedSkuDetailsStore
    abstract fun getEntitlementDao(): EntitlementsDao
    abstract fun getPurchaseDao(): PurchaseHistoryDao

    // The entitlement store, as the account screen names it.
    fun userDao() = getEntitlementDao()

    companion object {
        // Volatile makes the instance written inside the lock visible to threads that take the
        // fast path without locking.
        @Volatile
        private var INSTANCE: LocalBillingDb? = null

        // Double-checked creation: the unlocked read answers most calls, and the second null check
        // inside the lock means two threads racing on first use still build only one database.
        fun getInstance(context: Context): LocalBillingDb {
            INSTANCE?.let { return it }
            synchronized(this) {
                return INSTANCE ?: let o@{
                    // The application context is used so the singleton does not keep a caller's
                    // activity alive.
                    val instance = Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, "purchase_db")
                            .run {
                                // With version 1 and no migrations, any later schema change wipes
                                // and recreates the tables instead of failing to open.
                                fallbackToDestructiveMigration()
                                build()
                            }
                    INSTANCE = instance
                    return@o instance
                }
            }
        }
    }
}
