/*
 * Keeps LinkTarget records (sku, purchase flag, type, price, title, description, original JSON) in
 * the AugmentedSkuDetails table. Writes and the sku lookup run synchronously on the calling
 * thread, and each first asserts that it is not inside a suspending transaction. insert uses an
 * INSERT OR REPLACE adapter and update reuses one shared UPDATE statement. getInappSkuDetails
 * instead returns LiveData backed by AugmentedSkuDetailsQuery, which Room's invalidation tracker
 * reruns whenever the table changes.
 */
package app.billing.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.BillingClient;

import java.util.List;

public final class AugmentedSkuDetailsDao implements AugmentedSkuDetailsStore {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LinkTarget> insertionAdapter;
    public final SharedSQLiteStatement updateStatement;

    public AugmentedSkuDetailsDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<LinkTarget>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement statement, LinkTarget augmentedSkuDetails) {
                String str = augmentedSkuDetails.sku;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                statement.bindLong(2, augmentedSkuDetails.canPurchase ? 1 : 0);
                str = augmentedSkuDetails.type;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                str = augmentedSkuDetails.price;
                if (str == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str);
                }
                str = augmentedSkuDetails.title;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                str = augmentedSkuDetails.description;
                if (str == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str);
                }
                str = augmentedSkuDetails.originalJson;
                if (str == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str);
                }
            }

            @Override
            protected String createQuery() {
                // OR REPLACE: inserting a sku that clashes with a stored row on a unique
                // constraint overwrites that row.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`sku`,`canPurchase`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.updateStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                // Changes only the canPurchase flag of the row whose sku matches; the flag is
                // bound first, then the sku.
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
        };
    }

    @Override
    public void insert(LinkTarget augmentedSkuDetails) {
        // Room check that this blocking method is not called from within a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(augmentedSkuDetails);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(String sku, boolean canPurchase) {
        this.database.assertNotSuspendingTransaction();
        // Takes the cached compiled UPDATE, or a fresh one if the cached one is in use; the
        // release in finally gives it back.
        SupportSQLiteStatement statement = this.updateStatement.acquire();
        statement.bindLong(1, canPurchase ? 1 : 0);
        // A null sku binds SQL NULL, and NULL never equals anything in a WHERE comparison, so no
        // row is updated.
        if (sku == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, sku);
        }
        this.database.beginTransaction();
        try {
            // Zero matched rows is not an error: the transaction still commits with nothing
            // changed.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<LinkTarget>> getInappSkuDetails() {
        // Not released here, because the LiveData's callable reuses it on every refresh.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = ?", 1);
        statement.bindString(1, BillingClient.SkuType.INAPP);
        // The LiveData recomputes whenever a write invalidates the AugmentedSkuDetails table;
        // false means the query is not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new AugmentedSkuDetailsQuery(this, statement));
    }

    @Override
    public LinkTarget findBySku(String sku) {
        // Pooled query with one argument, released in the finally below after the cursor closes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
        query.bindString(1, sku);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            // Stays null when no row has this sku.
            LinkTarget augmentedSkuDetails = null;
            if (cursor.moveToFirst()) {
                String foundSku = cursor.getString(columnIndexOrThrow);
                // Any non-zero stored integer reads back as true.
                boolean canPurchase = cursor.getInt(columnIndexOrThrow2) != 0;
                augmentedSkuDetails = new LinkTarget(foundSku, canPurchase, cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7));
            }
            return augmentedSkuDetails;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
