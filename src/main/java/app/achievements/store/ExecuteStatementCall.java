/*
 * Runs the holder's shared clearStatement as an update or delete inside a transaction and returns
 * Unit. Because the statement is acquired before the transaction starts and released only after it
 * ends, callers must not keep it past this call.
 */
package app.achievements.store;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class ExecuteStatementCall implements Callable<Unit> {
  public final ChatHistoryDaoImpl holder;

  public ExecuteStatementCall(ChatHistoryDaoImpl chatHistoryDaoImpl) {
    this.holder = chatHistoryDaoImpl;
  }

  @Override
  public Unit call() throws Exception {
    // No arguments are bound, so the statement runs exactly as the holder prepared it.
    final SupportSQLiteStatement _stmt = holder.clearStatement.acquire();
    holder.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      holder.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      holder.database.endTransaction();
        // release the shared statement
        // Clearing the flag lets the next caller reuse the cached statement.
        holder.clearStatement.release(_stmt);
    }
  }
}
