/*
 * Inserts a list of chats through ChatDao's insert-or-replace adapter in one transaction. A
 * failure skips setTransactionSuccessful, so endTransaction discards the whole batch, and success
 * returns Unit.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class ChatInsertCall implements Callable<Unit> {
  public final List chats;

  public final ChatDao dao;

  public ChatInsertCall(ChatDao statusDaoImpl, List collection) {
    this.dao = statusDaoImpl;
    this.chats = collection;
  }

  @Override
  public Unit call() throws Exception {
    dao.database.beginTransaction();
    try {
      dao.chatInsertionAdapter.insert(chats);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
