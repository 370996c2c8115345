/*
 * Runs one ChatHistory insert through the DAO's insertion adapter as a Callable for CoroutinesRoom
 * and returns Unit. The transaction is marked successful only after insert returns, so a thrown
 * constraint error lets endTransaction roll it back.
 */
package app.achievements.store;

import kotlin.Unit;

import app.chat.model.ChatHistory;

import java.util.concurrent.Callable;

// Inserts one entry inside a transaction.
public class ChatHistoryInsertTask implements Callable {
    public final ChatHistoryDaoImpl daoImpl;
    public final ChatHistory entity;
    public ChatHistoryInsertTask(ChatHistoryDaoImpl daoImpl, ChatHistory entity) {
        this.daoImpl = daoImpl;
        this.entity = entity;
    }
    @Override
    public Object call() {
      daoImpl.database.beginTransaction();
      try {
        daoImpl.__insertionAdapterOfChatHistory.insert(entity);
        daoImpl.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        daoImpl.database.endTransaction();
      }
    }
}
