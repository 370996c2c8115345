/*
 * Turns the integer in column 0 of the first row into a three-valued Boolean. It gives null when
 * there is no row or the value is SQL NULL, and otherwise compares the value with 0. The cursor is
 * closed and the statement released afterwards.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class StatusExistsQuery implements Callable<Boolean> {
  public final RoomSQLiteQuery query;

  public final StatusDao holder;

  public StatusExistsQuery(StatusDao statusDaoImpl, RoomSQLiteQuery query) {
    this.holder = statusDaoImpl;
    this.query = query;
  }

  @Override
  public Boolean call() throws Exception {
    final Cursor _cursor = DBUtil.query(holder.database, this.query, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // NULL is checked before getInt, which would otherwise read it as a number and report
        // false instead of null.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        final Integer _tmp_1;
        _tmp_1 = _tmp;
        if (_tmp_1 == null) {
          _result = null;
        } else {
          // For example, 0 gives false and 1 or 5 give true.
          _result = _tmp_1 != 0;
        }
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
