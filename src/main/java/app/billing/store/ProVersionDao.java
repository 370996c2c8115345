/*
 * Stores the entitlement state as EntitlementResult rows in the pro_version table. Writes are
 * blocking: updateEntitlements opens one transaction and calls insertProVersion for each argument
 * that is an EntitlementResult, so all rows commit or roll back together. Reads come two ways from
 * the same LIMIT 1 query: fetchEntitlement as a one-off suspend call, and getEntitlements as
 * LiveData that reruns whenever pro_version changes.
 */
package app.billing.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class ProVersionDao implements EntitlementsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<EntitlementResult> insertionAdapter;

    public ProVersionDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<EntitlementResult>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement statement, EntitlementResult proVersion) {
                // entitled is stored as 1 or 0, and the value of getLevel is written into the id
                // column.
                statement.bindLong(1, proVersion.entitled ? 1 : 0);
                statement.bindLong(2, (long) proVersion.getLevel());
            }

            @Override
            protected String createQuery() {
                // OR REPLACE: a new row that clashes with a stored one on a unique constraint
                // replaces it.
                return "INSERT OR REPLACE INTO `pro_version` (`entitled`,`id`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Opens its own transaction; when called from updateEntitlements it nests inside the outer one.
     */
    public void insertProVersion(EntitlementResult proVersion) {
        // Room check that this blocking method is not called from within a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(proVersion);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntitlements(Entitlement... entitlements) {
        this.database.beginTransaction();
        try {
            // Entries that are not EntitlementResult are skipped; an empty argument list commits
            // an empty transaction.
            for (Entitlement entitlement : entitlements) {
                if (entitlement instanceof EntitlementResult) {
                    insertProVersion((EntitlementResult) entitlement);
                }
            }
            // If any insertProVersion throws, this is skipped and the outer endTransaction rolls
            // back every row written in the loop.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object fetchEntitlement(Continuation<? super EntitlementResult> continuation) {
        // LIMIT 1 has no ORDER BY, so if several rows exist, which one comes back is not fixed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pro_version LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<EntitlementResult>() {
            @Override
            public EntitlementResult call() {
                // Stays null when the table is empty.
                EntitlementResult entitlementResult = null;
                Cursor cursor = DBUtil.query(ProVersionDao.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "entitled");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    if (cursor.moveToFirst()) {
                        boolean entitled = cursor.getInt(columnIndexOrThrow) != 0;
                        entitlementResult = new EntitlementResult(entitled);
                        // The id column is read back as the level, the reverse of how bind stores
                        // it.
                        entitlementResult.setLevel(cursor.getInt(columnIndexOrThrow2));
                    }
                    return entitlementResult;
                } finally {
                    cursor.close();
                    // Released after one run, since each fetchEntitlement call builds a new query
                    // and callable.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<EntitlementResult> getEntitlements() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pro_version LIMIT 1", 0);
        // Reruns the callable whenever pro_version is invalidated; false means the read is not
        // wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"pro_version"}, false, new Callable<EntitlementResult>() {
            @Override
            public EntitlementResult call() {
                EntitlementResult entitlementResult = null;
                Cursor cursor = DBUtil.query(ProVersionDao.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "entitled");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    if (cursor.moveToFirst()) {
                        boolean entitled = cursor.getInt(columnIndexOrThrow) != 0;
                        entitlementResult = new EntitlementResult(entitled);
                        entitlementResult.setLevel(cursor.getInt(columnIndexOrThrow2));
                    }
                    return entitlementResult;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused on every refresh, so it is released only when collected.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
