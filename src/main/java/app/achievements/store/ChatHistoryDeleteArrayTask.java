/*
 * Deletes an array of ChatHistory objects through the deletion adapter held by ChatHistoryDaoImpl,
 * all inside one transaction.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.concurrent.Callable;

public class ChatHistoryDeleteArrayTask implements Callable<Unit> {

	public final app.chat.model.ChatHistory[] statuses;
	public final ChatHistoryDaoImpl dao;
    public ChatHistoryDeleteArrayTask(ChatHistoryDaoImpl chatHistoryDaoImpl, app.chat.model.ChatHistory[] chatHistories) {
        this.dao = chatHistoryDaoImpl;
        this.statuses = chatHistories;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // The whole array goes in one call; a throw skips setTransactionSuccessful, so
            // endTransaction rolls back every delete in the batch.
            this.dao.__deletionAdapterOfChatHistory.handleMultiple(this.statuses);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }


}
