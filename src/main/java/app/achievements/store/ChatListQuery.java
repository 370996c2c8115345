package app.achievements.store;

import android.database.Cursor;

import app.chat.model.ChatScript;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each row of the query to a ChatScript; an empty result gives an empty list.
 */
public class ChatListQuery implements Callable<List<ChatScript>> {
  public final o.u.r_2 query;

  public final ChatDao dao;

  public ChatListQuery(ChatDao statusDaoImpl, o.u.r_2 query) {
    this.dao = statusDaoImpl;
    this.query = query;
  }

  @Override
  public List<ChatScript> call() throws Exception {
    final Cursor _cursor = o.u.y.b.c(dao.database, this.query, false, null);
    try {
            final int _cursorIndexOfId = o.t.a.l(_cursor, "id");
            // The chat column feeds the name property through setName.
            final int _cursorIndexOfSomething = o.t.a.l(_cursor, "chat");
            final int _cursorIndexOfUserId = o.t.a.l(_cursor, "userId");
            final int _cursorIndexOfTags = o.t.a.l(_cursor, "tags");
            final int _cursorIndexOfLinks = o.t.a.l(_cursor, "links");
            final List<ChatScript> _result = new ArrayList<ChatScript>(_cursor.getCount());
            while (_cursor.moveToNext()) {
        final ChatScript _item;
                _item = new ChatScript();
                _item.pid = _cursor.getInt(_cursorIndexOfId);
                _item.setName(_cursor.getString(_cursorIndexOfSomething));
                _item.userId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpTags;
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
                // Tags and links use different converters, which mirror how ChatDao writes them.
                _item.tags = dao.converters.fromJson(_tmpTags);
                final String _tmpLinks;
                _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
                _item.links = dao.linkConverter.fromJson(_tmpLinks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, even on error.
      query.y();
    }
  }
}
