package app.achievements.store;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts or replaces a list of chats in one transaction.
 */
public class ChatInsertCall implements Callable<r.h> {
  public final List chats;

  public final ChatDao dao;

  public ChatInsertCall(ChatDao statusDaoImpl, List collection) {
    this.dao = statusDaoImpl;
    this.chats = collection;
  }

  @Override
  public r.h call() throws Exception {
    dao.database.c();
    try {
      dao.chatInsertionAdapter.e(chats);
      // Marks success only if every insert completed; otherwise ending the transaction rolls back.
      dao.database.l();
      return r.h.a;
    } finally {
      dao.database.g();
    }
  }
}
