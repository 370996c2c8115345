package app.billing.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import o.u.r_2;

/**
 * Room-style data access for the single-row pro_version table.
 */
public final class ProVersionDao implements EntitlementsDao {
    public final o.u.j database;
    public final o.u.e<EntitlementResult> insertionAdapter;

    public ProVersionDao(o.u.j roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new o.u.e<EntitlementResult>(roomDatabase) {
            @Override
            public void d(o.w.a.f.f statement, EntitlementResult proVersion) {
                // Entitlement is stored as 1 or 0; readers treat any non-zero value as entitled.
                statement.f.bindLong(1, proVersion.entitled ? 1 : 0);
                statement.f.bindLong(2, (long) proVersion.id);
            }

            @Override
            public String b() {
                // INSERT OR REPLACE lets a row with the same id overwrite the stored entitlement.
                return "INSERT OR REPLACE INTO `pro_version` (`entitled`,`id`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Opens its own transaction; when called from insertAll it nests inside the outer one.
     */
    public void insertProVersion(EntitlementResult proVersion) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(proVersion);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void insertAll(Entitlement... entitlements) {
        this.database.c();
        try {
            for (Entitlement entitlement : entitlements) {
                if (entitlement instanceof EntitlementResult) {
                    insertProVersion((EntitlementResult) entitlement);
                }
            }
            // Marked successful only after every insert returns, so one failure rolls back the
            // whole batch.
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public Object getProVersion(r.j.d_2<? super EntitlementResult> continuation) {
        // LIMIT 1 means at most one row is ever read, even if several ids exist.
        final r_2 query = r_2.m("SELECT * FROM pro_version LIMIT 1", 0);
        return o.u.b.a(this.database, false, new Callable<EntitlementResult>() {
            @Override
            public EntitlementResult call() {
                EntitlementResult entitlementResult = null;
                Cursor cursor = o.u.y.b.c(ProVersionDao.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = o.t.a.l(cursor, "entitled");
                    int columnIndexOrThrow2 = o.t.a.l(cursor, "id");
                    if (cursor.moveToFirst()) {
                        boolean entitled = cursor.getInt(columnIndexOrThrow) != 0;
                        entitlementResult = new EntitlementResult(entitled);
                        entitlementResult.id = cursor.getInt(columnIndexOrThrow2);
                    }
                    return entitlementResult;
                } finally {
                    cursor.close();
                    // This query runs once, so its statement is released right after the cursor.
                    query.y();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<EntitlementResult> observeProVersion() {
        final r_2 query = r_2.m("SELECT * FROM pro_version LIMIT 1", 0);
        return this.database.e.b(new String[]{"pro_version"}, false, new Callable<EntitlementResult>() {
            @Override
            public EntitlementResult call() {
                EntitlementResult entitlementResult = null;
                Cursor cursor = o.u.y.b.c(ProVersionDao.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = o.t.a.l(cursor, "entitled");
                    int columnIndexOrThrow2 = o.t.a.l(cursor, "id");
                    if (cursor.moveToFirst()) {
                        boolean entitled = cursor.getInt(columnIndexOrThrow) != 0;
                        entitlementResult = new EntitlementResult(entitled);
                        entitlementResult.id = cursor.getInt(columnIndexOrThrow2);
                    }
                    return entitlementResult;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused on every refresh, so it is released only when collected.
            @Override
            public void finalize() {
                query.y();
            }
        });
    }
}
