package app.achievements.store;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Deletes every status row inside a transaction.
 */
public class StatusDeleteAllTask implements Callable<Unit> {
    public final StatusDao dao;

    public StatusDeleteAllTask(StatusDao statusDao) {
        this.dao = statusDao;
    }

    @Override
    public Unit call() {
        // The statement is acquired before the transaction opens, and it is handed back on the
        // failure path too.
        SupportSQLiteStatement acquire = this.dao.deleteAllStatement.acquire();
        this.dao.database.beginTransaction();
        Unit result;
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            this.dao.database.endTransaction();
            this.dao.deleteAllStatement.release(acquire);
            throw th;
        }
        this.dao.database.endTransaction();
        // Marks the shared statement as free again when it is the cached one.
        // This reset is done only when the acquired statement is the cached one.
        this.dao.deleteAllStatement.release(acquire);
        return result;
    }
}
