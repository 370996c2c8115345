package app.achievements.store;

import androidx.room.EntityInsertionAdapter;
import kotlin.Unit;

import java.util.concurrent.Callable;

import app.chat.model.ChatHistory;

/**
 * Inserts every chat history item in one transaction through the DAO's insert adapter.
 */
public class StatusInsertArrayTask implements Callable<Unit> {
    public final ChatHistoryDaoImpl dao;
    public final ChatHistory[] statuses;


    public StatusInsertArrayTask(ChatHistoryDaoImpl chatHistoryDaoImpl, ChatHistory[] chatHistories) {
        this.dao = chatHistoryDaoImpl;
        this.statuses = chatHistories;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            EntityInsertionAdapter<ChatHistory> adapter = this.dao.__insertionAdapterOfChatHistory;
            ChatHistory[] items = this.statuses;
            // One acquired statement is bound and executed for every item.
            // The statement is re-bound for each item before running, so items are written
            // in array order.
            // The statement is handed back even when an insert throws, before the transaction
            // ends.
            adapter.insert(items);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
