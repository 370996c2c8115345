package app.achievements.store;

import java.util.concurrent.Callable;

import app.chat.model.ChatHistory;

/**
 * Applies the DAO's update adapter to one chat history item, inside a transaction.
 */
public class StatusDeleteTask implements Callable<r.h> {
    public final ChatHistoryDaoImpl dao;
    public final ChatHistory status;


    public StatusDeleteTask(ChatHistoryDaoImpl chatHistoryDaoImpl, ChatHistory status) {
        this.dao = chatHistoryDaoImpl;
        this.status = status;
    }
	@Override
	public r.h call() {
        this.dao.database.c();
        try {
            // This is an update, so an item with no matching row is not inserted.
            this.dao.updateAdapter.e(status);
            this.dao.database.l();
            return r.h.a;
        } finally {
            this.dao.database.g();
        }
    }
}
