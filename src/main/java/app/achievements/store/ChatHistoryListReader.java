/*
 * Maps the rows of a prepared query into ChatHistory objects, in cursor order, as the Callable
 * behind getLastChatHistories. It owns the RoomSQLiteQuery it receives: call runs it on the DAO's
 * database and releases it in a finally block, so one instance serves one call. The list keeps the
 * cycle-then-seq descending order of that query, and its length is at most the bound limit.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.chat.model.ChatHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reads every row returned by the query into a list of ChatHistory entries.
public class ChatHistoryListReader implements Callable {
    public final ChatHistoryDaoImpl daoImpl;
    public final RoomSQLiteQuery query;
    public ChatHistoryListReader(ChatHistoryDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.query = query;
    }
    @Override
    public Object call() {
      // The limit argument is bound before construction; only the database is taken from the DAO.
      final Cursor _cursor = DBUtil.query(daoImpl.database, query, false, null);
      try {
        // Indexes are fetched by column name once, so SELECT * can return its columns in any
        // order.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
        final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
        final int _cursorIndexOfAnswerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "answerDate");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
        // Sized up front from the cursor count; a limit of 0 or an empty table yields an empty
        // list.
        final List<ChatHistory> _result = new ArrayList<ChatHistory>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ChatHistory _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          final int _tmpSeq;
          _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
          final int _tmpCycle;
          _tmpCycle = _cursor.getInt(_cursorIndexOfCycle);
          final long _tmpDate;
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          final boolean _tmpIsRead;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRead);
          // Zero reads as false and every other value as true.
          _tmpIsRead = _tmp != 0;
          final int _tmpAnswer;
          _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
          final long _tmpAnswerDate;
          _tmpAnswerDate = _cursor.getLong(_cursorIndexOfAnswerDate);
          final int _tmpChatId;
          _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
          _item = new ChatHistory(_tmpId,_tmpUserId,_tmpSeq,_tmpCycle,_tmpDate,_tmpIsRead,_tmpAnswer,_tmpAnswerDate,_tmpChatId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        // Releasing in finally returns the pooled query even when a read throws.
        query.release();
      }
    }
}
