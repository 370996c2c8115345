/*
 * Updates one ChatHistory through ChatHistoryDaoImpl's update adapter inside a transaction and
 * returns Unit.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.concurrent.Callable;

import app.chat.model.ChatHistory;

public class ChatHistoryUpdateTask implements Callable<Unit> {
    public final ChatHistoryDaoImpl dao;
    public final ChatHistory status;


    public ChatHistoryUpdateTask(ChatHistoryDaoImpl chatHistoryDaoImpl, ChatHistory status) {
        this.dao = chatHistoryDaoImpl;
        this.status = status;
    }
	@Override
	public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // On an exception the success mark is skipped, and endTransaction in finally rolls the
            // change back.
            this.dao.__updateAdapterOfChatHistory.handle(status);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
