package app.achievements.store;

import java.util.concurrent.Callable;

import app.chat.model.Status;

/**
 * Inserts one status in its own transaction.
 */
public class StatusInsertTask implements Callable<r.h> {
    public final StatusDao dao;
    public final Status status;

    public StatusInsertTask(StatusDao statusDao, Status status) {
        this.dao = statusDao;
        this.status = status;
    }

    @Override
    public r.h call() {
        this.dao.database.c();
        try {
            // A status whose id is already stored is left as it is, because the insert uses OR
            // IGNORE.
            this.dao.insertionAdapter.f(this.status);
            this.dao.database.l();
            return r.h.a;
        } finally {
            this.dao.database.g();
        }
    }
}
