package app.achievements.store;

import java.util.concurrent.Callable;

/**
 * Deletes the given chat histories through the DAO's delete adapter in one transaction.
 */
public class StatusDeleteArrayTask implements Callable<r.h> {

	public final app.chat.model.ChatHistory[] statuses;
	public final ChatHistoryDaoImpl dao;
    public StatusDeleteArrayTask(ChatHistoryDaoImpl chatHistoryDaoImpl, app.chat.model.ChatHistory[] chatHistories) {
        this.dao = chatHistoryDaoImpl;
        this.statuses = chatHistories;
    }

    @Override
    public r.h call() {
        this.dao.database.c();
        try {
            this.dao.deleteAdapter.f(this.statuses);
            // The transaction is marked successful only after every delete has run.
            this.dao.database.l();
            return r.h.a;
        } finally {
            this.dao.database.g();
        }
    }


}
