/*
 * Inserts a list of Status rows through StatusDao.insertionAdapter inside one transaction.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class StatusInsertListTask implements Callable<Unit> {
    public final StatusDao dao;
    public final List statuses;

    public StatusInsertListTask(StatusDao statusDao, List list) {
        this.dao = statusDao;
        this.statuses = list;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // Each item uses the OR IGNORE insert, so a stored clashing row is kept; a throw rolls
            // back the whole list.
            this.dao.insertionAdapter.insert(this.statuses);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
