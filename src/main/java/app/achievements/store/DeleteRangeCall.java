package app.achievements.store;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the shared markReadStatement with two bound ints inside a transaction and returns its
 * integer result.
 */
public class DeleteRangeCall implements Callable<Integer> {
  public final int _value;

  public final int value;

  public final ChatHistoryDaoImpl holder;

  public DeleteRangeCall(ChatHistoryDaoImpl chatHistoryDaoImpl, int int0, int int1) {
    this.holder = chatHistoryDaoImpl;
    this._value = int0;
    this.value = int1;
  }

  @Override
  public Integer call() throws Exception {
    final SupportSQLiteStatement _stmt = holder.markReadStatement.acquire();
      // The first field fills placeholder 1 and the second fills placeholder 2.
      _stmt.bindLong(1, this._value);
      _stmt.bindLong(2, this.value);
    holder.database.beginTransaction();
    try {
      Integer _result = _stmt.executeUpdateDelete();
      holder.database.setTransactionSuccessful();
      return _result;
    } finally {
      holder.database.endTransaction();
        // release the shared statement
        // The in-use flag is cleared only when this statement is the shared cached instance; a
        // separately created one is left untouched.
        holder.markReadStatement.release(_stmt);
    }
  }

}
