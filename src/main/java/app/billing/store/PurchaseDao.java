package app.billing.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.account.AccountService;
import o.u.r_2;

/**
 * Room-style data access for purchase_table; purchase data is stored as a string through
 * PurchaseConverter.
 */
public final class PurchaseDao implements PurchaseStore {
    public final o.u.j database;
    public final o.u.e<CachedPurchase> insertionAdapter;
    public final PurchaseConverter converter = new PurchaseConverter();

    public PurchaseDao(o.u.j roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new o.u.e<CachedPurchase>(roomDatabase) {
            @Override
            public void d(o.w.a.f.f statement, CachedPurchase purchase) {
                // With nullif(?, 0) in the insert, an id of 0 is stored as NULL so the database
                // assigns a new id; any other id replaces that row.
                statement.f.bindLong(1, (long) purchase.id);
                // Whatever string the converter returns is bound, and a null result becomes SQL
                // NULL.
                String data = PurchaseDao.this.converter.purchaseToString(purchase.data);
                if (data == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, data);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public Object getPurchases(r.j.d_2<? super List<CachedPurchase>> continuation) {
        final r_2 query = r_2.m("SELECT * FROM purchase_table", 0);
        return o.u.b.a(this.database, false, new Callable<List<CachedPurchase>>() {
            @Override
            public List<CachedPurchase> call() {
                Cursor cursor = o.u.y.b.c(PurchaseDao.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = o.t.a.l(cursor, "id");
                    int columnIndexOrThrow2 = o.t.a.l(cursor, "data");
                    List<CachedPurchase> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The data column is turned back into a purchase by the same converter
                        // used on insert, and the id is then copied onto it.
                        CachedPurchase purchase = new CachedPurchase(PurchaseDao.this.converter.stringToPurchase(cursor.getString(columnIndexOrThrow2)));
                        purchase.id = cursor.getInt(columnIndexOrThrow);
                        arrayList.add(purchase);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // Released here because this query is used only once.
                    query.y();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CachedPurchase purchase, r.j.d_2<? super r.h> continuation) {
        // The true flag marks this as a write run through the continuation; the insert commits or
        // rolls back as one transaction.
        return o.u.b.a(this.database, true, new Callable<r.h>() {
            @Override
            public r.h call() {
                PurchaseDao.this.database.c();
                r.h result;
                try {
                    PurchaseDao.this.insertionAdapter.f(purchase);
                    PurchaseDao.this.database.l();
                    result = r.h.a;
                    return result;
                } finally {
                    PurchaseDao.this.database.g();
                }
            }
        }, continuation);
    }

    // Runs the purchase update inside a database transaction.
    @Override
    public Object updatePurchases(final d.c.a.a.g[] purchases, r.j.d_2<? super r.h> continuation) {
        return o.t.a.E(this.database, new r.l.b.l<r.j.d_2<? super r.h>, Object>() {
            @Override
            public Object d(r.j.d_2<? super r.h> continuation) {
                return AccountService.ViewUtils.applyPurchaseUpdate(PurchaseDao.this, purchases, continuation);
            }
        }, continuation);
    }
}
