package app.achievements.store;

import android.database.Cursor;

import app.chat.model.ChatHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatHistoryDaoImpl implements ChatHistoryDao {
  public final o.u.j __db;

  public final o.u.e<ChatHistory> __insertionAdapterOfChatHistory;

  public final o.u.d_2<ChatHistory> __deletionAdapterOfChatHistory;

  public final o.u.d_2<ChatHistory> __updateAdapterOfChatHistory;

  public final o.u.u __preparedStmtOfMarkRead;

  public final o.u.u __preparedStmtOfClear;

  public ChatHistoryDaoImpl(o.u.j __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatHistory = new o.u.e<ChatHistory>(__db) {
      @Override
      public String b() {
        // An id of 0 is bound as NULL through nullif, so SQLite assigns a fresh rowid; any nonzero
        // id is stored as given and a clash aborts the insert.
        return "INSERT OR ABORT INTO `chat_history_table` (`id`,`userId`,`seq`,`cycle`,`date`,`isRead`,`answer`,`answerDate`,`chatId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(o.w.a.f.f stmt, ChatHistory value) {
        // Bind order must match the column list in the SQL above, positions 1 to 9.
        stmt.f.bindLong(1, value.id);
        stmt.f.bindLong(2, value.userId);
        stmt.f.bindLong(3, value.seq);
        stmt.f.bindLong(4, value.cycle);
        stmt.f.bindLong(5, value.date);
        final int _tmp;
        // The boolean is stored as 1 or 0; readers treat any nonzero value as true.
        _tmp = value.isRead ? 1 : 0;
        stmt.f.bindLong(6, _tmp);
        stmt.f.bindLong(7, value.answer);
        stmt.f.bindLong(8, value.answerDate);
        stmt.f.bindLong(9, value.chatId);
      }
    };
    this.__deletionAdapterOfChatHistory = new o.u.d_2<ChatHistory>(__db) {
      @Override
      public String b() {
        // Only the id is bound, so rows match on primary key alone and the other fields of the
        // passed entry are ignored.
        return "DELETE FROM `chat_history_table` WHERE `id` = ?";
      }

      @Override
      public void d(o.w.a.f.f stmt, ChatHistory value) {
        stmt.f.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfChatHistory = new o.u.d_2<ChatHistory>(__db) {
      @Override
      public String b() {
        // Every column is rewritten, including id itself; the old id in the WHERE clause comes
        // from the same value, so the key stays unchanged.
        return "UPDATE OR ABORT `chat_history_table` SET `id` = ?,`userId` = ?,`seq` = ?,`cycle` = ?,`date` = ?,`isRead` = ?,`answer` = ?,`answerDate` = ?,`chatId` = ? WHERE `id` = ?";
      }

      @Override
      public void d(o.w.a.f.f stmt, ChatHistory value) {
        stmt.f.bindLong(1, value.id);
        stmt.f.bindLong(2, value.userId);
        stmt.f.bindLong(3, value.seq);
        stmt.f.bindLong(4, value.cycle);
        stmt.f.bindLong(5, value.date);
        final int _tmp;
        _tmp = value.isRead ? 1 : 0;
        stmt.f.bindLong(6, _tmp);
        stmt.f.bindLong(7, value.answer);
        stmt.f.bindLong(8, value.answerDate);
        stmt.f.bindLong(9, value.chatId);
        // Position 10 feeds the WHERE clause, not the SET list.
        stmt.f.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfMarkRead = new o.u.u(__db) {
      @Override
      public String b() {
        // Marks every entry of one user and cycle as read in a single statement, whatever their
        // seq.
        final String _query = "UPDATE chat_history_table SET isRead = 1 WHERE userId = ? AND cycle = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new o.u.u(__db) {
      @Override
      public String b() {
        // Removes all rows for every user; there is no filter.
        final String _query = "DELETE FROM chat_history_table";
        return _query;
      }
    };
  }

  @Override
  public Object getLastChatHistory(final r.j.d_2<? super ChatHistory> $completion) {
    // Rows with cycle 0 or less are skipped; among the rest, the highest cycle wins and seq breaks
    // ties, so one row at most comes back.
    final String _sql = "SELECT * FROM chat_history_table WHERE cycle > 0 ORDER BY cycle DESC, seq DESC LIMIT 1";
    // The second argument is the number of bind slots, which must equal the count of placeholders
    // in the SQL.
    final o.u.r_2 _statement = o.u.r_2.m(_sql, 0);
    return o.u.b.a(__db, false, new Callable<ChatHistory>() {
      @Override
      public ChatHistory call() {
        // Column positions are looked up by name, so the read below does not depend on the column
        // order of SELECT *.
        final Cursor _cursor = o.u.y.b.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = o.t.a.l(_cursor, "id");
          final int _cursorIndexOfUserId = o.t.a.l(_cursor, "userId");
          final int _cursorIndexOfSeq = o.t.a.l(_cursor, "seq");
          final int _cursorIndexOfCycle = o.t.a.l(_cursor, "cycle");
          final int _cursorIndexOfDate = o.t.a.l(_cursor, "date");
          final int _cursorIndexOfIsRead = o.t.a.l(_cursor, "isRead");
          final int _cursorIndexOfAnswer = o.t.a.l(_cursor, "answer");
          final int _cursorIndexOfAnswerDate = o.t.a.l(_cursor, "answerDate");
          final int _cursorIndexOfChatId = o.t.a.l(_cursor, "chatId");
          final ChatHistory _result;
          // An empty table, or one with no positive cycle, yields null rather than an exception.
          if (_cursor.moveToFirst()) {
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
            _tmpIsRead = _tmp != 0;
            final int _tmpAnswer;
            _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
            final long _tmpAnswerDate;
            _tmpAnswerDate = _cursor.getLong(_cursorIndexOfAnswerDate);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _result = new ChatHistory(_tmpId,_tmpUserId,_tmpSeq,_tmpCycle,_tmpDate,_tmpIsRead,_tmpAnswer,_tmpAnswerDate,_tmpChatId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released only after the cursor is closed, and on every exit path,
          // including a failed read.
          _statement.y();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastChatHistoryByUser(final int userId, final r.j.d_2<? super ChatHistory> $completion) {
    // Same ordering as the unfiltered lookup, limited to one user; a user with no positive cycle
    // gets null.
    final String _sql = "SELECT * FROM chat_history_table WHERE userId = ? AND cycle > 0 ORDER BY cycle DESC, seq DESC LIMIT 1";
    final o.u.r_2 _statement = o.u.r_2.m(_sql, 1);
    int _argIndex = 1;
    // The id goes into slot 1, the only placeholder.
    _statement.s(_argIndex, userId);
    return o.u.b.a(__db, false, new Callable<ChatHistory>() {
      @Override
      public ChatHistory call() {
        final Cursor _cursor = o.u.y.b.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = o.t.a.l(_cursor, "id");
          final int _cursorIndexOfUserId = o.t.a.l(_cursor, "userId");
          final int _cursorIndexOfSeq = o.t.a.l(_cursor, "seq");
          final int _cursorIndexOfCycle = o.t.a.l(_cursor, "cycle");
          final int _cursorIndexOfDate = o.t.a.l(_cursor, "date");
          final int _cursorIndexOfIsRead = o.t.a.l(_cursor, "isRead");
          final int _cursorIndexOfAnswer = o.t.a.l(_cursor, "answer");
          final int _cursorIndexOfAnswerDate = o.t.a.l(_cursor, "answerDate");
          final int _cursorIndexOfChatId = o.t.a.l(_cursor, "chatId");
          final ChatHistory _result;
          if (_cursor.moveToFirst()) {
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
            _tmpIsRead = _tmp != 0;
            final int _tmpAnswer;
            _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
            final long _tmpAnswerDate;
            _tmpAnswerDate = _cursor.getLong(_cursorIndexOfAnswerDate);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _result = new ChatHistory(_tmpId,_tmpUserId,_tmpSeq,_tmpCycle,_tmpDate,_tmpIsRead,_tmpAnswer,_tmpAnswerDate,_tmpChatId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.y();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatHistoryList(final int userId, final int cycle,
      final r.j.d_2<? super List<ChatHistory>> $completion) {
    // The cycle is matched exactly, so a cycle of 0 is allowed here unlike in the two lookups
    // above; rows come back in ascending seq.
    final String _sql = "SELECT * FROM chat_history_table WHERE userId = ? AND cycle = ? ORDER BY seq";
    final o.u.r_2 _statement = o.u.r_2.m(_sql, 2);
    int _argIndex = 1;
    // Slots follow placeholder order: userId first, cycle second.
    _statement.s(_argIndex, userId);
    _argIndex = 2;
    _statement.s(_argIndex, cycle);
    return o.u.b.a(__db, false, new Callable<List<ChatHistory>>() {
      @Override
      public List<ChatHistory> call() {
        final Cursor _cursor = o.u.y.b.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = o.t.a.l(_cursor, "id");
          final int _cursorIndexOfUserId = o.t.a.l(_cursor, "userId");
          final int _cursorIndexOfSeq = o.t.a.l(_cursor, "seq");
          final int _cursorIndexOfCycle = o.t.a.l(_cursor, "cycle");
          final int _cursorIndexOfDate = o.t.a.l(_cursor, "date");
          final int _cursorIndexOfIsRead = o.t.a.l(_cursor, "isRead");
          final int _cursorIndexOfAnswer = o.t.a.l(_cursor, "answer");
          final int _cursorIndexOfAnswerDate = o.t.a.l(_cursor, "answerDate");
          final int _cursorIndexOfChatId = o.t.a.l(_cursor, "chatId");
          // The list is presized to the row count; with no match it is returned empty, never null.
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
          _statement.y();
        }
      }
    }, $completion);
  }
}
