/*
 * Maps PurchaseHolder objects to purchase_table rows and back, running every query through Room's
 * coroutine helpers so callers suspend rather than block. The constructor builds one insertion
 * adapter, which binds the holder's quantity to the id column and the serialized purchase to data;
 * getAllPurchases reverses that mapping row by row. insertPurchase wraps one adapter insert in its
 * own transaction. insertPurchases opens an outer transaction in which
 * AccountService.ViewUtils.applyPurchaseUpdate calls insertPurchase back once per element, so a
 * batch is committed together.
 */
package app.billing.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.Purchase;

import app.account.AccountService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room-style data access for purchase_table; purchase data is stored as a string through
 * PurchaseMapper.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PurchaseHolder> insertionAdapter;
    public final PurchaseMapper converter = new PurchaseMapper();

    public PurchaseDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<PurchaseHolder>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement statement, PurchaseHolder purchase) {
                statement.bindLong(1, (long) purchase.getQuantity());
                String data = PurchaseDao_Impl.this.converter.serialize(purchase.getData());
                // When the mapper returns null, the column gets SQL NULL rather than a string.
                if (data == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data);
                }
            }

            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a quantity of 0 into NULL, so 0 is never written as an id; a
                // quantity such as 3 is written as id 3, and OR REPLACE makes a clash with a
                // stored row overwrite it instead of failing.
                return "INSERT OR REPLACE INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public Object getAllPurchases(Continuation<? super List<PurchaseHolder>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<PurchaseHolder>>() {
            @Override
            public List<PurchaseHolder> call() {
                Cursor cursor = DBUtil.query(PurchaseDao_Impl.this.database, query, false, null);
                try {
                    // Columns are looked up by name and either lookup throws if its column is
                    // missing, so SELECT * works whatever order the columns have.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    List<PurchaseHolder> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PurchaseHolder purchase = new PurchaseHolder(PurchaseDao_Impl.this.converter.deserialize(cursor.getString(columnIndexOrThrow2)));
                        // The id column goes back into quantity, the reverse of the adapter's
                        // binding.
                        purchase.setQuantity(cursor.getInt(columnIndexOrThrow));
                        arrayList.add(purchase);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertPurchase(final PurchaseHolder purchase, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                PurchaseDao_Impl.this.database.beginTransaction();
                Unit result;
                try {
                    PurchaseDao_Impl.this.insertionAdapter.insert(purchase);
                    // Marking success before endTransaction commits the insert; if insert throws,
                    // this line is skipped and endTransaction rolls the insert back.
                    PurchaseDao_Impl.this.database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                    return result;
                } finally {
                    PurchaseDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Runs the purchase update inside a database transaction.
    @Override
    public Object insertPurchases(final Purchase[] purchases, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> continuation) {
                // Passes this DAO and the block's own continuation. An empty array inserts
                // nothing; an exception from any insert leaves the outer transaction and undoes
                // the batch's earlier inserts.
                return AccountService.ViewUtils.applyPurchaseUpdate(PurchaseDao_Impl.this, purchases, continuation);
            }
        }, continuation);
    }
}
