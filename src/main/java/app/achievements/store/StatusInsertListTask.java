package app.achievements.store;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a list of statuses in one transaction.
 */
public class StatusInsertListTask implements Callable<r.h> {
    public final StatusDao dao;
    public final List statuses;

    public StatusInsertListTask(StatusDao statusDao, List list) {
        this.dao = statusDao;
        this.statuses = list;
    }

    @Override
    public r.h call() {
        this.dao.database.c();
        try {
            // Rows whose id already exists are skipped, because the insert SQL ignores conflicts.
            this.dao.insertionAdapter.e(this.statuses);
            this.dao.database.l();
            return r.h.a;
        } finally {
            this.dao.database.g();
        }
    }
}
