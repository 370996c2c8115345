/*
 * Stores ChatScript rows in chat_table and reads them back by id, by tag, or as the lowest id.
 * Every operation wraps a Callable in CoroutinesRoom.execute: reads pass false, and insertAll
 * passes true and hands off to ChatInsertCall. getId and findByTag hand decoding to ChatIdQuery
 * and ChatListQuery, which reach this instance's public database and converters. Tags go through
 * Converters JSON, while links are written with Gson and read back with LinkConverter, so those
 * two formats must stay compatible.
 */
package app.achievements.store;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.chat.converter.Converters;
import app.chat.converter.LinkConverter;
import app.chat.model.ChatScript;

import java.util.concurrent.Callable;

public final class ChatDao implements StickerDataSource {
  /**
   * Public so ChatIdQuery, ChatListQuery and ChatInsertCall can query and open transactions on it.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<app.chat.model.ChatScript> chatInsertionAdapter;

  public final Converters converters = new Converters();

  /**
   * Used only to read links back. Writing uses a new Gson instance.
   */
  public final LinkConverter linkConverter = new LinkConverter();

  public ChatDao(final RoomDatabase database) {
    this.database = database;
    this.chatInsertionAdapter = new EntityInsertionAdapter<app.chat.model.ChatScript>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatScript value) {
                // pid fills the id column and name fills the chat column. The read paths map them
                // back the same way.
                stmt.bindLong(1, value.pid);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.userId);
                final String _tmp = converters.toJson(value.tags);
                stmt.bindString(4, _tmp);
                // links are serialized with Gson directly
                final String _tmp_1 = new Gson().toJson(value.links);
                stmt.bindString(5, _tmp_1);
      }

      @Override
      public String createQuery() {
        // OR REPLACE overwrites every column of an existing row that has the same id, so
        // re-inserting a chat fully replaces it.
        return "INSERT OR REPLACE INTO `chat_table` (`id`,`chat`,`userId`,`tags`,`links`) VALUES (?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object getChat(final Integer id, final Continuation<? super ChatScript> continuation) {
    final String _sql = "SELECT * FROM chat_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is an Integer and is unboxed here, so a null id throws NullPointerException before any
    // query runs.
    _statement.bindLong(_argIndex, id);
    final Callable<ChatScript> _callable = new Callable<ChatScript>() {
      @Override
      public ChatScript call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSomething = CursorUtil.getColumnIndexOrThrow(_cursor, "chat");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
          final ChatScript _result;
          // Only the first row is read. An unknown id yields null.
          if (_cursor.moveToFirst()) {
            _result = new ChatScript();
            _result.pid = _cursor.getInt(_cursorIndexOfId);
            // The chat column is set through setName rather than a direct field assignment.
            _result.setName(_cursor.getString(_cursorIndexOfSomething));
            _result.userId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.tags = converters.fromJson(_tmpTags);
            final String _tmpLinks;
            _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
            // Links are decoded with LinkConverter, the counterpart of the Gson encoding used when
            // inserting.
            _result.links = linkConverter.fromJson(_tmpLinks);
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
    return CoroutinesRoom.execute(database, false, _callable, continuation);
  }

  @Override
  public Object getId(final Continuation<? super Integer> continuation) {
    // Ordering by id with LIMIT 1 picks the smallest id. ChatIdQuery returns null when the table
    // is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM chat_table ORDER BY id LIMIT 1", 0);
    return CoroutinesRoom.execute(database, false, new ChatIdQuery(this, _statement), continuation);
  }

  @Override
  public Object insertAll(final List<ChatScript> chats, final Continuation<? super Unit> continuation) {
    // Runs in a write transaction, and chats with existing ids are replaced.
    return CoroutinesRoom.execute(database, true, new ChatInsertCall(this, chats), continuation);
  }

  @Override
  public Object findByTag(final String tag, final Continuation<? super List<ChatScript>> continuation) {
    // tags is a JSON string list, so the tag is matched with its quotes: "load-1" does not match
    // "load-10".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE tags LIKE '%\"' || ? || '\"%' ORDER BY id", 1);
    // The tag is bound as a parameter, but any % or _ inside it still act as LIKE wildcards in the
    // built pattern.
    _statement.bindString(1, tag);
    return CoroutinesRoom.execute(database, false, new ChatListQuery(this, _statement), continuation);
  }
}
