package app.achievements.store;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.chat.converter.ImagesConverter;
import app.chat.model.Status;

/**
 * Room-style data access for status_table; images are stored as one string made by
 * ImagesConverter.
 */
public final class StatusDao implements ContactDataSource {
    public final ImagesConverter converter = new ImagesConverter();
    public final o.u.j database;
    public final o.u.e<Status> insertionAdapter;
    public final o.u.u deleteAllStatement;

    public StatusDao(o.u.j roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new o.u.e<Status>(roomDatabase) {

			@Override
			public void d(o.w.a.f.f statement, Status status) {
                String str = status.id;
                if (str == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, str);
                }
                statement.f.bindLong(2, status.userId);
                statement.f.bindLong(3, status.date);
                statement.f.bindLong(4, status.type);
                str = status.text;
                if (str == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, str);
                }
                // Unlike the other columns, the images string gets no null check before binding.
                str = StatusDao.this.converter.fromImages(status.images);
                statement.f.bindString(6, str);
            }

            @Override
            public String b() {
                // INSERT OR IGNORE keeps the existing row when an id is already stored, so a
                // duplicate insert leaves the old row unchanged.
                return "INSERT OR IGNORE INTO `status_table` (`id`,`userId`,`date`,`type`,`text`,`images`) VALUES (?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteAllStatement = new o.u.u(roomDatabase) {
            @Override
            public String b() {
                // Removes every status row; it takes no arguments.
                return "DELETE FROM status_table";
            }
        };
    }

}
