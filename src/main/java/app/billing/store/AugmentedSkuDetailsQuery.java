/*
 * Reads all rows of a prepared RoomSQLiteQuery into LinkTarget objects for the LiveData built by
 * AugmentedSkuDetailsDao.getInappSkuDetails, which may call it many times. The cursor is closed
 * after each run, while the query stays bound and ready for the next one.
 */
package app.billing.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public class AugmentedSkuDetailsQuery implements Callable<List<LinkTarget>> {
    public final AugmentedSkuDetailsDao dao;
    public final RoomSQLiteQuery statement;

    public AugmentedSkuDetailsQuery(AugmentedSkuDetailsDao augmentedSkuDetailsDao, RoomSQLiteQuery statement) {
        this.dao = augmentedSkuDetailsDao;
        this.statement = statement;
    }

    @Override
    public List<LinkTarget> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column positions are found by name on each run; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            // Presized to the row count; an empty result gives an empty list.
            List<LinkTarget> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String sku = cursor.getString(columnIndexOrThrow);
                // canPurchase is stored as an integer: 0 maps to false, and any other value to
                // true.
                boolean canPurchase = true;
                if (cursor.getInt(columnIndexOrThrow2) == 0) {
                    canPurchase = false;
                }
                // Arguments follow LinkTarget's constructor order: sku, canPurchase, type, price,
                // title, description, originalJson.
                arrayList.add(new LinkTarget(sku, canPurchase, cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here, because the statement must stay usable for the next
            // refresh.
            cursor.close();
        }
    }

    // The query statement is released once this callable is collected.
    @Override
    public void finalize() {
        this.statement.release();
    }
}
