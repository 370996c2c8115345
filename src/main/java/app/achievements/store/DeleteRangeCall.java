package app.achievements.store;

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
    final o.w.a.f.f _stmt = holder.markReadStatement.a();
      // The first field fills placeholder 1 and the second fills placeholder 2.
      _stmt.f.bindLong(1, (long) this._value);
      _stmt.f.bindLong(2, (long) this.value);
    holder.database.c();
    try {
      Integer _result = _stmt.f();
      holder.database.l();
      return _result;
    } finally {
      holder.database.g();
        // release the shared statement
        final o.u.u sharedStmt = holder.markReadStatement;
        // The in-use flag is cleared only when this statement is the shared cached instance; a
        // separately created one is left untouched.
        if (_stmt == sharedStmt.c) {
            sharedStmt.a_4.set(false);
        }
    }
  }

}
