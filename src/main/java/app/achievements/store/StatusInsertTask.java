/*
 * Inserts one Status through StatusDao.insertionAdapter inside a transaction and returns Unit.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.concurrent.Callable;

import app.chat.model.Status;

public class StatusInsertTask implements Callable<Unit> {
    public final StatusDao dao;
    public final Status status;

    public StatusInsertTask(StatusDao statusDao, Status status) {
        this.dao = statusDao;
        this.status = status;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // With OR IGNORE, a clashing stored row makes this write change nothing and raise no
            // error.
            this.dao.insertionAdapter.insert(this.status);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
