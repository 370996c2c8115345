package app.achievements.store;

import java.util.concurrent.Callable;

/**
 * Deletes every status row inside a transaction.
 */
public class StatusDeleteAllTask implements Callable<r.h> {
    public final StatusDao dao;

    public StatusDeleteAllTask(StatusDao statusDao) {
        this.dao = statusDao;
    }

    @Override
    public r.h call() {
        // The statement is acquired before the transaction opens, and it is handed back on the
        // failure path too.
        o.w.a.f.f acquire = this.dao.deleteAllStatement.a();
        this.dao.database.c();
        r.h result;
        try {
            acquire.f();
            this.dao.database.l();
            result = r.h.a;
        } catch (Throwable th) {
            this.dao.database.g();
            this.dao.deleteAllStatement.c(acquire);
            throw th;
        }
        this.dao.database.g();
        // Marks the shared statement as free again when it is the cached one.
        o.u.u deleteAll = this.dao.deleteAllStatement;
        // This reset is done only when the acquired statement is the cached one.
        if (acquire == deleteAll.c) {
            deleteAll.a_4.set(false);
        }
        return result;
    }
}
