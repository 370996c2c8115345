/*
 * Stores Status rows in status_table through Room for ContactDataSource. The constructor prepares
 * an INSERT OR IGNORE adapter, which flattens the image collection to a string with
 * ImagesConverter, and a shared DELETE statement. The task and query classes in this package read
 * these through the public fields. Each public method hands a Callable to CoroutinesRoom.execute,
 * passing true for writes and false for reads.
 */
package app.achievements.store;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.chat.converter.ImagesConverter;
import app.chat.model.Status;

public final class StatusDao implements ContactDataSource {
    public final ImagesConverter converter = new ImagesConverter();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Status> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public StatusDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Status>(roomDatabase) {

			@Override
			public void bind(SupportSQLiteStatement statement, Status status) {
                // Bind order follows createQuery's column list: id, userId, date, type, text,
                // images; null strings become SQL NULL.
                String str = status.id;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                statement.bindLong(2, status.userId);
                statement.bindLong(3, status.date);
                statement.bindLong(4, status.type);
                str = status.text;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                // The images column holds the single string ImagesConverter produces.
                str = StatusDao.this.converter.fromImages(status.images);
                statement.bindString(6, str);
            }

            @Override
            public String createQuery() {
                // OR IGNORE leaves a stored row that clashes on a unique constraint untouched and
                // silently drops the new one.
                return "INSERT OR IGNORE INTO `status_table` (`id`,`userId`,`date`,`type`,`text`,`images`) VALUES (?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Caches one compiled DELETE, which StatusDeleteAllTask acquires and releases around each
        // run.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM status_table";
            }
        };
    }

    @Override
    public Object isExists(final String id, final Continuation<? super Boolean> continuation) {
        // EXISTS yields one row holding 1 or 0 and stops at the first match.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM status_table WHERE id = ?)", 1);
        statement.bindString(1, id);
        return CoroutinesRoom.execute(database, false, new StatusExistsQuery(this, statement), continuation);
    }

    @Override
    public Object insert(final Status status, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new StatusInsertTask(this, status), continuation);
    }

    @Override
    public Object insertList(final List<Status> statuses, final Continuation<? super Unit> continuation) {
        // Rows that clash with stored ones are skipped by OR IGNORE, not updated.
        return CoroutinesRoom.execute(database, true, new StatusInsertListTask(this, statuses), continuation);
    }

    @Override
    public Object getStatuses(final int userId, final Continuation<? super List<Status>> continuation) {
        // Newest first: date DESC puts larger date values earlier.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM status_table WHERE userId = ? ORDER BY date DESC", 1);
        statement.bindLong(1, userId);
        return CoroutinesRoom.execute(database, false, new StatusListQuery(this, statement), continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // Removes every row, for all users.
        return CoroutinesRoom.execute(database, true, new StatusDeleteAllTask(this), continuation);
    }
}
