package app.billing.store;

import android.database.Cursor;

import o.u.r_2;
import o.u.u;

/**
 * Room-style data access for the AugmentedSkuDetails table, built on the database passed in; rows
 * are keyed by sku.
 */
public final class AugmentedSkuDetailsDao implements AugmentedSkuDetailsStore {
    public final o.u.j database;
    public final o.u.e<LinkTarget> insertionAdapter;
    public final u updateStatement;

    public AugmentedSkuDetailsDao(o.u.j roomDatabase) {
        this.database = roomDatabase;
        // Binds one entity to the seven placeholders of the insert, in the column order of the SQL
        // below; a null string becomes SQL NULL rather than failing the bind.
        this.insertionAdapter = new o.u.e<LinkTarget>(roomDatabase) {
            @Override
            public void d(o.w.a.f.f statement, LinkTarget augmentedSkuDetails) {
                String str = augmentedSkuDetails.sku;
                if (str == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, str);
                }
                // The boolean is stored as an integer, 1 for true and 0 for false; findBySku reads
                // any non-zero value back as true.
                statement.f.bindLong(2, augmentedSkuDetails.canPurchase ? 1 : 0);
                str = augmentedSkuDetails.type;
                if (str == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, str);
                }
                str = augmentedSkuDetails.price;
                if (str == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, str);
                }
                str = augmentedSkuDetails.title;
                if (str == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, str);
                }
                str = augmentedSkuDetails.description;
                if (str == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, str);
                }
                str = augmentedSkuDetails.originalJson;
                if (str == null) {
                    statement.f.bindNull(7);
                } else {
                    statement.f.bindString(7, str);
                }
            }

            @Override
            public String b() {
                // INSERT OR REPLACE means a second insert with an existing sku overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`sku`,`canPurchase`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.updateStatement = new u(roomDatabase) {
            @Override
            public String b() {
                // The first placeholder is canPurchase and the second is sku, so callers must bind
                // them in that order.
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
        };
    }

    /**
     * The write runs inside a transaction that is only marked successful after the insert returns;
     * the finally block ends it either way, so a failed insert is rolled back.
     */
    public void insert(LinkTarget augmentedSkuDetails) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(augmentedSkuDetails);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    /**
     * Returns the first row whose sku matches, or null when none does.
     */
    public LinkTarget findBySku(String sku) {
        r_2 query = r_2.m("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
        query.x(1, sku);
        this.database.b();
        // The cursor is opened after the database check and is always closed in the finally block,
        // with the query statement released after it.
        Cursor cursor = o.u.y.b.c(this.database, query, false, null);
        try {
            // Looking up columns by name keeps this independent of the table's column order; a
            // missing column throws here.
            int columnIndexOrThrow = o.t.a.l(cursor, "sku");
            int columnIndexOrThrow2 = o.t.a.l(cursor, "canPurchase");
            int columnIndexOrThrow3 = o.t.a.l(cursor, "type");
            int columnIndexOrThrow4 = o.t.a.l(cursor, "price");
            int columnIndexOrThrow5 = o.t.a.l(cursor, "title");
            int columnIndexOrThrow6 = o.t.a.l(cursor, "description");
            int columnIndexOrThrow7 = o.t.a.l(cursor, "originalJson");
            LinkTarget augmentedSkuDetails = null;
            if (cursor.moveToFirst()) {
                String foundSku = cursor.getString(columnIndexOrThrow);
                boolean canPurchase = cursor.getInt(columnIndexOrThrow2) != 0;
                augmentedSkuDetails = new LinkTarget(foundSku, canPurchase, cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7));
            }
            return augmentedSkuDetails;
        } finally {
            cursor.close();
            query.y();
        }
    }
}
