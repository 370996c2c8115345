/*
 * Opens the billing database through Room. createOpenHelper builds a delegate that creates the SKU
 * details, pro_version and purchase tables and forwards lifecycle events to mCallbacks. It also
 * compares each existing table, column by column, with the expected shape. The invalidation
 * tracker watches the same three tables. clearAllTables empties them in one transaction. The DAO
 * fields are shared state, filled lazily under the database's lock and reused afterwards.
 */
package com.ralvedex.wrongnumber.billing.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.billing.store.AugmentedSkuDetailsDao;
import app.billing.store.AugmentedSkuDetailsStore;
import app.billing.store.EntitlementsDao;
import app.billing.store.ProVersionDao;
import app.billing.store.PurchaseDao;
import app.billing.store.PurchaseDao_Impl;

/**
 * LocalBillingDb in the form Room generates for it: the three tables of "purchase_db" and their
 * data access objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalBillingDb_Impl extends LocalBillingDb {
    // Null until the matching getter first runs; volatile so other threads see the finished DAO.
    private volatile AugmentedSkuDetailsStore _augmentedSkuDetailsStore;

    private volatile EntitlementsDao _entitlementsDao;

    private volatile PurchaseDao _purchaseDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Version 1, with the identity hash also passed as the legacy hash. RoomOpenHelper checks
        // it against room_master_table on open and calls onValidateSchema when the tables
        // themselves must be confirmed, for example after a migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // sku is the primary key, so there is one row per product id. canPurchase is
                // required, and type, price, title, description and originalJson may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`sku` TEXT NOT NULL, `canPurchase` INTEGER NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // pro_version rows are keyed by id, and entitled is required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pro_version` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // purchase_table ids come from SQLite (AUTOINCREMENT), and each row keeps its data
                // as non-null text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens compare with the one given to
                // RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cae02be1f7c9c6ed0475670cbef441db')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // room_master_table survives the drops. Each callback's onDestructiveMigration
                // then runs on the same db.
                db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                db.execSQL("DROP TABLE IF EXISTS `pro_version`");
                db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                // The callback list is read into a local once, so the null test and the loop use
                // the same list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both already work on the open file.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Clears Room's FTS triggers before migrating; none of these three tables is FTS.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Expected columns, sized for seven. Each Column gives name, SQL type, NOT NULL
                // flag, place in the primary key (1 for sku, 0 for the rest), no default, and its
                // origin in the entity.
                final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(7);
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read loads the real columns, foreign keys and indices from the file. A
                // file whose price column were NOT NULL would differ in that flag and fail the
                // comparison.
                final TableInfo _existingAugmentedSkuDetails = TableInfo.read(db, "AugmentedSkuDetails");
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    // The first mismatch returns at once with the expected and found descriptions
                    // in the message; later tables are not checked.
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(app.billing.store.LinkTarget).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                // Two columns: id is the primary key (position 1) and entitled a required integer.
                final HashMap<String, TableInfo.Column> _columnsProVersion = new HashMap<String, TableInfo.Column>(2);
                _columnsProVersion.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoProVersion = new TableInfo("pro_version", _columnsProVersion, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingProVersion = TableInfo.read(db, "pro_version");
                if (!_infoProVersion.equals(_existingProVersion)) {
                    return new RoomOpenHelper.ValidationResult(false, "pro_version(app.billing.store.EntitlementResult).\n"
                            + " Expected:\n" + _infoProVersion + "\n"
                            + " Found:\n" + _existingProVersion);
                }
                // Two columns: id is the key (position 1) and data is required text.
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPurchaseTable = TableInfo.read(db, "purchase_table");
                if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(app.billing.store.PurchaseHolder).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                // Reached only when all three tables matched their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cae02be1f7c9c6ed0475670cbef441db", "cae02be1f7c9c6ed0475670cbef441db");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The configured factory builds the SQLite helper under config's name, with RoomOpenHelper
        // as its callback.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views, so both maps are empty. Writes to the three named tables
        // notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails", "pro_version", "purchase_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together; an exception ends the transaction unmarked and
            // leaves every row in place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `pro_version`");
            _db.execSQL("DELETE FROM `purchase_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes the deletions into the main file first. VACUUM runs
            // only outside an enclosing transaction, since SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO class maps to an empty list, so none needs a type converter supplied when the
        // database is built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AugmentedSkuDetailsStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EntitlementsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PurchaseDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations are declared.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public AugmentedSkuDetailsStore getSkuDao() {
        // Double-checked locking. If two threads call at once, both may see null, but the second
        // to enter the lock finds the field set and returns the first thread's
        // AugmentedSkuDetailsDao.
        if (_augmentedSkuDetailsStore != null) {
            return _augmentedSkuDetailsStore;
        } else {
            synchronized (this) {
                if (_augmentedSkuDetailsStore == null) {
                    _augmentedSkuDetailsStore = new AugmentedSkuDetailsDao(this);
                }
                return _augmentedSkuDetailsStore;
            }
        }
    }

    @Override
    public EntitlementsDao getEntitlementDao() {
        // Same pattern, building one ProVersionDao for the EntitlementsDao type.
        if (_entitlementsDao != null) {
            return _entitlementsDao;
        } else {
            synchronized (this) {
                if (_entitlementsDao == null) {
                    _entitlementsDao = new ProVersionDao(this);
                }
                return _entitlementsDao;
            }
        }
    }

    @Override
    public PurchaseDao getPurchaseDao() {
        // Same pattern, building one PurchaseDao_Impl.
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized (this) {
                if (_purchaseDao == null) {
                    _purchaseDao = new PurchaseDao_Impl(this);
                }
                return _purchaseDao;
            }
        }
    }
}
