/*
 * Runs a prepared album query and turns every row into an Album, using the same decoding as
 * AlbumDao.getAlbum: the id, the nullable title, the images parsed from JSON by the DAO's shared
 * converters, and locked read as integer != 0. Rows are returned in cursor order, and no rows
 * gives an empty list, not null.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.chat.model.Album;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AlbumListQuery implements Callable<List<Album>> {
  public final RoomSQLiteQuery query;

  public final AlbumDao dao;

  public AlbumListQuery(AlbumDao statusDaoImpl, RoomSQLiteQuery query) {
    this.dao = statusDaoImpl;
    this.query = query;
  }

  @Override
  public List<Album> call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, this.query, false, null);
    try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            // The list is sized to the cursor's row count up front, so adding rows never grows it.
            final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
            while (_cursor.moveToNext()) {
        final Album _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        final List<String> _tmpImages_1;
        _tmpImages_1 = dao.converters.fromJson(_tmpImages);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        // Any nonzero stored value counts as locked, for example 1 gives true and 0 gives false.
        _tmpLocked = _tmp != 0;
        _item = new Album(_tmpId,_tmpTitle,_tmpImages_1,_tmpLocked);
        _result.add(_item);
            }
      return _result;
    } finally {
      _cursor.close();
      // After release the statement cannot be reused, so each call needs a freshly acquired query,
      // which getAllAlbums provides on every call.
      query.release();
    }
  }
}
