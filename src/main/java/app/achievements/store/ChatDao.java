package app.achievements.store;

import android.database.Cursor;

import app.chat.converter.Converters;
import app.chat.converter.LinkConverter;
import app.chat.model.ChatScript;

import java.util.concurrent.Callable;

/**
 * Data access for chat_table; the chat column maps to the name property and pid maps to the id
 * column.
 */
public final class ChatDao implements app.achievements.store.ChatRepository {
  public final o.u.j database;

  public final o.u.e<app.chat.model.ChatScript> chatInsertionAdapter;

  public final Converters converters = new Converters();

  public final LinkConverter linkConverter = new LinkConverter();

  public ChatDao(final o.u.j database) {
    this.database = database;
    this.chatInsertionAdapter = new o.u.e<app.chat.model.ChatScript>(database) {
      @Override
      public void d(o.w.a.f.f stmt, ChatScript value) {
                // Binding order follows the column list: id, chat, userId, tags, links.
                stmt.f.bindLong(1, value.pid);
                if (value.name == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.name);
                }
                stmt.f.bindLong(3, value.userId);
                // Tags and links are encoded by different serializers, so reading them back needs
                // the matching converters.
                final String _tmp = converters.toJson(value.tags);
                stmt.f.bindString(4, _tmp);
                // links are serialized with Gson directly
                final String _tmp_1 = new d.g.f.i().g(value.links);
                stmt.f.bindString(5, _tmp_1);
      }

      @Override
      public String b() {
        // OR REPLACE overwrites any existing row that has the same id.
        return "INSERT OR REPLACE INTO `chat_table` (`id`,`chat`,`userId`,`tags`,`links`) VALUES (?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object getChat(final Integer id, final r.j.d_2<? super ChatScript> continuation) {
    final String _sql = "SELECT * FROM chat_table WHERE id = ?";
    final o.u.r_2 _statement = o.u.r_2.m(_sql, 1);
    int _argIndex = 1;
    // The id is an Integer, so the caller must not pass null when binding it.
    _statement.s(_argIndex, id);
    final Callable<ChatScript> _callable = new Callable<ChatScript>() {
      @Override
      public ChatScript call() throws Exception {
        final Cursor _cursor = o.u.y.b.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = o.t.a.l(_cursor, "id");
          final int _cursorIndexOfSomething = o.t.a.l(_cursor, "chat");
          final int _cursorIndexOfUserId = o.t.a.l(_cursor, "userId");
          final int _cursorIndexOfTags = o.t.a.l(_cursor, "tags");
          final int _cursorIndexOfLinks = o.t.a.l(_cursor, "links");
          final ChatScript _result;
          if (_cursor.moveToFirst()) {
            _result = new ChatScript();
            _result.pid = _cursor.getInt(_cursorIndexOfId);
            // The chat column is assigned through setName, so any logic in that setter runs on
            // read.
            _result.setName(_cursor.getString(_cursorIndexOfSomething));
            _result.userId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.tags = converters.fromJson(_tmpTags);
            final String _tmpLinks;
            _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
            // Links are read with LinkConverter while they are written with Gson, so the two
            // formats must stay compatible.
            _result.links = linkConverter.fromJson(_tmpLinks);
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
    return o.u.b.a(database, false, _callable, continuation);
  }
}
