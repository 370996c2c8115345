package app.achievements.store;

import java.util.concurrent.Callable;

/**
 * Runs the shared clearStatement once inside a transaction.
 */
public class ExecuteStatementCall implements Callable<r.h> {
  public final ChatHistoryDaoImpl holder;

  public ExecuteStatementCall(ChatHistoryDaoImpl chatHistoryDaoImpl) {
    this.holder = chatHistoryDaoImpl;
  }

  @Override
  public r.h call() throws Exception {
    // The statement is acquired before the transaction begins and is released in finally after the
    // transaction ends.
    final o.w.a.f.f _stmt = holder.clearStatement.a();
    holder.database.c();
    try {
      _stmt.f();
      holder.database.l();
      return r.h.a;
    } finally {
      holder.database.g();
        // release the shared statement
        final o.u.u sharedStmt = holder.clearStatement;
        // Clearing the flag lets the next caller reuse the cached statement.
        if (_stmt == sharedStmt.c) {
            sharedStmt.a_4.set(false);
        }
    }
  }
}
