/*
 * Maps Album objects to and from rows of album_table and runs each read or write on the database
 * through CoroutinesRoom.execute, which suspends the caller through the given continuation. Reads
 * pass false as the transaction flag. getAlbum decodes its row inline, while getAllAlbums hands
 * the decoding to AlbumListQuery. Writes pass true and hand off to AlbumInsertCall,
 * AlbumUpdateCall or AlbumUpdateAllCall, which reach back into this instance's public database and
 * adapters. One shared Converters instance turns the images list into JSON text and back, so
 * writes and reads always use the same format.
 */
package app.achievements.store;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.chat.converter.Converters;
import app.chat.model.Album;

import java.util.List;
import java.util.concurrent.Callable;

public final class AlbumDao implements AlbumDataSource {
  /**
   * Public so the helper callables in this package can run queries and transactions on the same
   * database.
   */
  public final RoomDatabase __db;
  
  /**
   * Binds five parameters: the four columns, then the id a fifth time for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<app.chat.model.Album> __updateAdapterOfAlbum;
  
  public final EntityInsertionAdapter<app.chat.model.Album> __insertionAdapterOfAlbum;
  
  /**
   * Shared by both adapters and both read paths, so stored image lists always decode with the
   * converter that encoded them.
   */
  public final Converters converters = new Converters();
  
  public AlbumDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbum = new EntityInsertionAdapter<app.chat.model.Album>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final app.chat.model.Album value) {
        // Bind positions 1 to 4 follow the column list in createQuery. Reordering either side
        // silently swaps columns.
        stmt.bindLong(1, value.id);
        // A null title is stored as SQL NULL rather than as a string, and reads back as null.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        // The image list is stored as one JSON text column and is rebuilt with fromJson when read.
        final String _tmp = converters.toJson(value.images);
        stmt.bindString(3, _tmp);
        // The boolean is stored as an integer, true as 1 and false as 0. The read paths treat any
        // nonzero value as true.
        final int _tmp_1 = value.locked ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }

      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose id already exists, so inserting an album with a known id
        // leaves the stored row unchanged.
        return "INSERT OR IGNORE INTO `album_table` (`id`,`title`,`images`,`locked`) VALUES (?,?,?,?)";
      }
    };
    this.__updateAdapterOfAlbum = new EntityDeletionOrUpdateAdapter<app.chat.model.Album>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final app.chat.model.Album value) {
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final String _tmp = converters.toJson(value.images);
        stmt.bindString(3, _tmp);
        final int _tmp_1 = value.locked ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // The same id fills both SET id and WHERE id, so the key itself never changes. An album
        // whose id has no row updates nothing.
        stmt.bindLong(5, value.id);
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement, which surfaces as an
        // exception in the calling write callable.
        return "UPDATE OR ABORT `album_table` SET `id` = ?,`title` = ?,`images` = ?,`locked` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object getAlbum(final int id, final Continuation<? super Album> continuation) {
    final String _sql = "SELECT * FROM album_table WHERE id = ?";
    // The 1 is the number of placeholders. The statement is released in the callable's finally
    // block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Callable<Album> _callable = new Callable<Album>() {
      @Override
      public Album call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read, and the lookup
          // throws if a column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final Album _result;
          // Only the first row is read. An id with no row yields null, so callers must handle a
          // missing album.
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
            // For example, 1 gives true and 0 gives false.
            _tmpLocked = _tmp != 0;
            _result = new Album(_tmpId,_tmpTitle,_tmpImages_1,_tmpLocked);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    // false means no transaction is needed. The callable runs off the caller and resumes the
    // continuation with the album or null.
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }

  @Override
  public Object getAllAlbums(final Continuation<? super List<Album>> continuation) {
    // With no placeholders the count is 0. ORDER BY id returns albums in ascending id order, and
    // AlbumListQuery releases the statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM album_table ORDER BY id", 0);
    return CoroutinesRoom.execute(__db, false, new AlbumListQuery(this, _statement), continuation);
  }

  @Override
  public Object update(final Album[] albums, final Continuation<? super Unit> continuation) {
    // Every album in the array is updated by id inside one transaction.
    return CoroutinesRoom.execute(__db, true, new AlbumUpdateAllCall(this, albums), continuation);
  }

  @Override
  public Object update(final Album album, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new AlbumUpdateCall(this, album), continuation);
  }

  @Override
  public Object insertAll(final List<Album> albums, final Continuation<? super Unit> continuation) {
    // Rows whose ids already exist are skipped by the adapter's OR IGNORE.
    return CoroutinesRoom.execute(__db, true, new AlbumInsertCall(this, albums), continuation);
  }
}
