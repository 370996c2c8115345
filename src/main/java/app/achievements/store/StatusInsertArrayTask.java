package app.achievements.store;

import java.util.concurrent.Callable;

import app.chat.model.ChatHistory;

/**
 * Inserts every chat history item in one transaction through the DAO's insert adapter.
 */
public class StatusInsertArrayTask implements Callable<r.h> {
    public final ChatHistoryDaoImpl dao;
    public final ChatHistory[] statuses;


    public StatusInsertArrayTask(ChatHistoryDaoImpl chatHistoryDaoImpl, ChatHistory[] chatHistories) {
        this.dao = chatHistoryDaoImpl;
        this.statuses = chatHistories;
    }

    @Override
    public r.h call() {
        this.dao.database.c();
        try {
            o.u.e<ChatHistory> adapter = this.dao.insertAdapter;
            ChatHistory[] items = this.statuses;
            // One acquired statement is bound and executed for every item.
            o.w.a.f.f statement = adapter.a();
            try {
                for (ChatHistory item : items) {
                    // The statement is re-bound for each item before running, so items are written
                    // in array order.
                    adapter.d(statement, item);
                    statement.a();
                }
            } finally {
                // The statement is handed back even when an insert throws, before the transaction
                // ends.
                adapter.c(statement);
            }
            this.dao.database.l();
            return r.h.a;
        } finally {
            this.dao.database.g();
        }
    }
}
