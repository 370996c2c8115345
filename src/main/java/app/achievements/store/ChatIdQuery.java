/*
 * Reads the integer in column 0 of the first row of a prepared query. It returns null both when
 * there is no row and when that value is SQL NULL, then closes the cursor and releases the
 * statement.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class ChatIdQuery implements Callable<Integer> {
  public final RoomSQLiteQuery query;

  public final ChatDao dao;

  public ChatIdQuery(ChatDao daoImpl, RoomSQLiteQuery query) {
    this.dao = daoImpl;
    this.query = query;
  }

  @Override
  public Integer call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, this.query, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // NULL is checked first because getInt on a NULL cell does not return null, and a missing
        // value would look like a real number.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
