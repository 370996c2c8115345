/*
 * Turns every row of a prepared chat_table query into a ChatScript. The id goes to pid, the chat
 * column goes through setName, tags are decoded with the DAO's Converters, and links with its
 * LinkConverter. Rows keep cursor order, so the ORDER BY id from findByTag gives ascending ids,
 * and no match gives an empty list. The cursor is closed and the statement released in finally, so
 * this callable runs only once.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.chat.model.ChatScript;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChatListQuery implements Callable<List<ChatScript>> {
  public final RoomSQLiteQuery query;

  public final ChatDao dao;

  public ChatListQuery(ChatDao statusDaoImpl, RoomSQLiteQuery query) {
    this.dao = statusDaoImpl;
    this.query = query;
  }

  @Override
  public List<ChatScript> call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, this.query, false, null);
    try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSomething = CursorUtil.getColumnIndexOrThrow(_cursor, "chat");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
            // The list is sized to the cursor's row count, so it never has to grow while rows are
            // added.
            final List<ChatScript> _result = new ArrayList<ChatScript>(_cursor.getCount());
            while (_cursor.moveToNext()) {
        final ChatScript _item;
                _item = new ChatScript();
                _item.pid = _cursor.getInt(_cursorIndexOfId);
                // The chat column maps to name, matching the bind order used by ChatDao's
                // insertion adapter.
                _item.setName(_cursor.getString(_cursorIndexOfSomething));
                _item.userId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpTags;
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
                _item.tags = dao.converters.fromJson(_tmpTags);
                final String _tmpLinks;
                _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
                // Links use LinkConverter rather than Converters, matching how ChatDao decodes a
                // single chat.
                _item.links = dao.linkConverter.fromJson(_tmpLinks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
