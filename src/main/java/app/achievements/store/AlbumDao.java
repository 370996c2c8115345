package app.achievements.store;

import android.database.Cursor;

import app.chat.converter.Converters;
import app.chat.model.Album;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for album_table; rows map to Album with images stored as a JSON string and locked
 * stored as 0 or 1.
 */
public final class AlbumDao implements app.achievements.store.AlbumRepository {
  public final o.u.j __db;
  
  public final o.u.d_2<app.chat.model.Album> __updateAdapterOfAlbum;
  
  public final o.u.e<app.chat.model.Album> __insertionAdapterOfAlbum;
  
  public final Converters converters = new Converters();
  
  public AlbumDao(final o.u.j __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbum = new o.u.e<app.chat.model.Album>(__db) {
      @Override
      public void d(final o.w.a.f.f stmt, final app.chat.model.Album value) {
        // Placeholder order must match the column list in the INSERT text: id, title, images,
        // locked.
        stmt.f.bindLong(1, value.id);
        if (value.title == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.title);
        }
        // Images are always bound as a string, so the converter output decides what a null or
        // empty list looks like in the column.
        final String _tmp = converters.toJson(value.images);
        stmt.f.bindString(3, _tmp);
        // SQLite has no boolean column type, so locked is written as 1 for true and 0 for false.
        final int _tmp_1 = value.locked ? 1 : 0;
        stmt.f.bindLong(4, _tmp_1);
      }

      @Override
      public String b() {
        // OR IGNORE means an album whose id already exists is skipped silently, not replaced.
        return "INSERT OR IGNORE INTO `album_table` (`id`,`title`,`images`,`locked`) VALUES (?,?,?,?)";
      }
    };
    this.__updateAdapterOfAlbum = new o.u.d_2<app.chat.model.Album>(__db) {
      @Override
      public void d(final o.w.a.f.f stmt, final app.chat.model.Album value) {
        stmt.f.bindLong(1, value.id);
        if (value.title == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.title);
        }
        final String _tmp = converters.toJson(value.images);
        stmt.f.bindString(3, _tmp);
        final int _tmp_1 = value.locked ? 1 : 0;
        stmt.f.bindLong(4, _tmp_1);
        // The fifth placeholder is the WHERE id, so the row is matched by its current id and the
        // id column is rewritten with the same value.
        stmt.f.bindLong(5, value.id);
      }

      @Override
      public String b() {
        // OR ABORT makes a constraint failure roll back this statement and raise an error.
        return "UPDATE OR ABORT `album_table` SET `id` = ?,`title` = ?,`images` = ?,`locked` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object getAlbum(final int id, final r.j.d_2<? super Album> continuation) {
    final String _sql = "SELECT * FROM album_table WHERE id = ?";
    final o.u.r_2 _statement = o.u.r_2.m(_sql, 1);
    int _argIndex = 1;
    _statement.s(_argIndex, id);
    final Callable<Album> _callable = new Callable<Album>() {
      @Override
      public Album call() throws Exception {
        // The cursor and the query statement are both released in finally, even if mapping a row
        // throws.
        final Cursor _cursor = o.u.y.b.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = o.t.a.l(_cursor, "id");
          final int _cursorIndexOfTitle = o.t.a.l(_cursor, "title");
          final int _cursorIndexOfImages = o.t.a.l(_cursor, "images");
          final int _cursorIndexOfLocked = o.t.a.l(_cursor, "locked");
          final Album _result;
          // Only the first row is read; id is matched against one value, so at most one album is
          // expected.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            final List<String> _tmpImages_1;
            _tmpImages_1 = converters.fromJson(_tmpImages);
            final boolean _tmpLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocked);
            // Any nonzero stored value reads back as locked, the reverse of the 1/0 written on
            // insert.
            _tmpLocked = _tmp != 0;
            _result = new Album(_tmpId,_tmpTitle,_tmpImages_1,_tmpLocked);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.y();
        }
      }
    };
    return o.u.b.a(__db, false, _callable, continuation);
  }
}
