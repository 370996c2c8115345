/*
 * Implements MoveDataSource as a Room data-access object over chat_history_table, turning
 * ChatHistory objects into table rows and rows back into ChatHistory objects. The constructor
 * builds every write adapter and shared statement once. Each public method wraps its work in a
 * Callable and passes it to CoroutinesRoom.execute, which runs it on one of Room's executors and
 * resumes the given Continuation with the result. Reads acquire a pooled RoomSQLiteQuery and bind
 * its arguments. They then either map the cursor inline or pass the query to
 * ChatHistoryListReader, ChatHistoryListLoader or ChatHistoryListFetcher, which release it when
 * done. Writes hand this DAO to task classes such as ChatHistoryInsertTask, which work through its
 * public database and adapter fields.
 */
package app.achievements.store;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.chat.model.ChatHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fields are public final, and the separate Callable classes in this package reach the database
 * and adapters through them.
 */
public final class ChatHistoryDaoImpl implements MoveDataSource {
  /**
   * Database that every adapter, shared statement and query in this class is bound to;
   * ChatHistoryInsertTask also begins and ends its transaction on it.
   */
  public final RoomDatabase database;

  /**
   * Compiles the INSERT below once and binds one ChatHistory per insert call.
   */
  public final EntityInsertionAdapter<ChatHistory> __insertionAdapterOfChatHistory;

  public final EntityDeletionOrUpdateAdapter<ChatHistory> __deletionAdapterOfChatHistory;

  public final EntityDeletionOrUpdateAdapter<ChatHistory> __updateAdapterOfChatHistory;

  /**
   * Reusable UPDATE that flags a whole userId and cycle as read; a SharedSQLiteStatement keeps one
   * compiled statement and hands it out again whenever it is not in use.
   */
  public final SharedSQLiteStatement markReadStatement;

  /**
   * Deletes every row of the table, for all users and cycles alike.
   */
  public final SharedSQLiteStatement clearStatement;

  /**
   * Only creates adapter and statement objects; their SQL is compiled on first use, so
   * constructing the DAO touches no table.
   */
  public ChatHistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfChatHistory = new EntityInsertionAdapter<ChatHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 is inserted with a NULL
        // id; OR ABORT makes a constraint violation abort the statement and throw.
        return "INSERT OR ABORT INTO `chat_history_table` (`id`,`userId`,`seq`,`cycle`,`date`,`isRead`,`answer`,`answerDate`,`chatId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatHistory value) {
        // Bind positions are 1-based and follow the column list of the INSERT, so adding or
        // reordering a column means renumbering every bind after it.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.seq);
        stmt.bindLong(4, value.cycle);
        stmt.bindLong(5, value.date);
        final int _tmp;
        // The boolean is stored as 1 or 0, which matches the isRead = 0 filter in
        // getUnreadHistories and the isRead = 1 written by markReadStatement.
        _tmp = value.isRead ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.answer);
        stmt.bindLong(8, value.answerDate);
        stmt.bindLong(9, value.chatId);
      }
    };
    this.__deletionAdapterOfChatHistory = new EntityDeletionOrUpdateAdapter<ChatHistory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; every other field of the passed entity is ignored.
        return "DELETE FROM `chat_history_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatHistory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfChatHistory = new EntityDeletionOrUpdateAdapter<ChatHistory>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches; an entity whose id is not in the
        // table updates zero rows without raising an error.
        return "UPDATE OR ABORT `chat_history_table` SET `id` = ?,`userId` = ?,`seq` = ?,`cycle` = ?,`date` = ?,`isRead` = ?,`answer` = ?,`answerDate` = ?,`chatId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatHistory value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.seq);
        stmt.bindLong(4, value.cycle);
        stmt.bindLong(5, value.date);
        final int _tmp;
        _tmp = value.isRead ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.answer);
        stmt.bindLong(8, value.answerDate);
        stmt.bindLong(9, value.chatId);
        // The id is bound a second time for the WHERE clause, so the row is located by the
        // entity's own id.
        stmt.bindLong(10, value.id);
      }
    };
    this.markReadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: userId 7 and cycle 2 sets isRead to 1 on all of user 7's cycle-2 rows, whatever
        // their seq.
        final String _query = "UPDATE chat_history_table SET isRead = 1 WHERE userId = ? AND cycle = ?";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so all rows are removed.
        final String _query = "DELETE FROM chat_history_table";
        return _query;
      }
    };
  }

  @Override
  public Object getLastChatHistory(final Continuation<? super ChatHistory> $completion) {
    // Rows with cycle 0 or less are skipped, the highest cycle wins, and seq breaks ties: given
    // (cycle 2, seq 5) and (cycle 3, seq 1), the cycle-3 row is returned.
    final String _sql = "SELECT * FROM chat_history_table WHERE cycle > 0 ORDER BY cycle DESC, seq DESC LIMIT 1";
    // Zero arguments are bound; the query comes from Room's pool and has to be released once it
    // has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is needed, so Room runs the read on its query executor.
    return CoroutinesRoom.execute(database, false, new Callable<ChatHistory>() {
      @Override
      public ChatHistory call() {
        // The cursor is used directly, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfAnswerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "answerDate");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final ChatHistory _result;
          // An empty result leaves moveToFirst false, and the Continuation then receives null.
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
            // Any nonzero stored value reads as true.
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
          // Closing and releasing in finally returns the pooled query even when mapping throws;
          // _statement is not used again after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastChatHistoryByUser(final int userId, final Continuation<? super ChatHistory> $completion) {
    // Uses the same ordering as getLastChatHistory, limited to one user: that user's row with the
    // highest cycle above 0, then the highest seq.
    final String _sql = "SELECT * FROM chat_history_table WHERE userId = ? AND cycle > 0 ORDER BY cycle DESC, seq DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Arguments are bound by 1-based position, matching the single ? in the SQL.
    _statement.bindLong(_argIndex, userId);
    return CoroutinesRoom.execute(database, false, new Callable<ChatHistory>() {
      @Override
      public ChatHistory call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfAnswerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "answerDate");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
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
            // Null when the user has no row with cycle above 0.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatHistoryList(final int userId, final int cycle,
      final Continuation<? super List<ChatHistory>> $completion) {
    // Matches one exact cycle, so cycle 0 can be read here even though the last-history queries
    // skip it; rows come back in ascending seq.
    final String _sql = "SELECT * FROM chat_history_table WHERE userId = ? AND cycle = ? ORDER BY seq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cycle);
    return CoroutinesRoom.execute(database, false, new Callable<List<ChatHistory>>() {
      @Override
      public List<ChatHistory> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfAnswerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "answerDate");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          // The list is presized to the row count; no matching rows gives an empty list, not null.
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastChatHistories(final int limit,
      final Continuation<? super List<ChatHistory>> $completion) {
    // Same ordering as getLastChatHistory, newest first, at most limit rows.
    final String _sql = "SELECT * FROM chat_history_table WHERE cycle > 0 ORDER BY cycle DESC, seq DESC LIMIT ?";
    // One argument, the LIMIT; with limit 3 the three newest rows by cycle and then seq come back,
    // and limit 0 gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    // ChatHistoryListReader takes over _statement and releases it after running it.
    return CoroutinesRoom.execute(database, false, new ChatHistoryListReader(this, _statement), $completion);
  }

  @Override
  public Object getCycleHistories(final int cycle,
      final Continuation<? super List<ChatHistory>> $completion) {
    // Spans all users of one cycle, newest date first; rows with equal dates have no defined
    // order.
    final String _sql = "SELECT * FROM chat_history_table WHERE cycle = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, cycle);
    // ChatHistoryListLoader runs and then releases _statement.
    return CoroutinesRoom.execute(database, false, new ChatHistoryListLoader(this, _statement), $completion);
  }

  @Override
  public Object getUnreadHistories(final int userId, final int cycle,
      final Continuation<? super List<ChatHistory>> $completion) {
    // Only rows stored with isRead 0 match, and they are ordered by ascending seq.
    final String _sql = "SELECT * FROM chat_history_table WHERE userId = ? AND cycle = ? AND isRead = 0 ORDER BY seq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, cycle);
    // ChatHistoryListFetcher runs and then releases _statement.
    return CoroutinesRoom.execute(database, false, new ChatHistoryListFetcher(this, _statement), $completion);
  }

  @Override
  public Object insert(final ChatHistory history, final Continuation<? super Unit> $completion) {
    // true picks Room's transaction executor; ChatHistoryInsertTask opens the transaction itself
    // and completes with Unit.
    return CoroutinesRoom.execute(database, true, new ChatHistoryInsertTask(this, history), $completion);
  }

  @Override
  public Object insertAll(final ChatHistory[] histories, final Continuation<? super Unit> $completion) {
    // The whole array goes to StatusInsertArrayTask on the transaction executor.
    return CoroutinesRoom.execute(database, true, new StatusInsertArrayTask(this, histories), $completion);
  }

  @Override
  public Object delete(final ChatHistory[] histories, final Continuation<? super Unit> $completion) {
    // The array goes to ChatHistoryDeleteArrayTask on the transaction executor.
    return CoroutinesRoom.execute(database, true, new ChatHistoryDeleteArrayTask(this, histories), $completion);
  }

  @Override
  public Object update(final ChatHistory history, final Continuation<? super Unit> $completion) {
    // The entity goes to ChatHistoryUpdateTask on the transaction executor.
    return CoroutinesRoom.execute(database, true, new ChatHistoryUpdateTask(this, history), $completion);
  }

  @Override
  public Object markRead(final int userId, final int cycle, final Continuation<? super Integer> $completion) {
    // Completes with an Integer; userId and cycle go to DeleteRangeCall along with this DAO.
    return CoroutinesRoom.execute(database, true, new DeleteRangeCall(this, userId, cycle), $completion);
  }

  @Override
  public Object clearDatabase(final Continuation<? super Unit> $completion) {
    // ExecuteStatementCall gets only this DAO and runs on the transaction executor.
    return CoroutinesRoom.execute(database, true, new ExecuteStatementCall(this), $completion);
  }
}
