/*
 * Runs a prepared RoomSQLiteQuery and turns the first result row, if there is one, into a ChatBot,
 * then releases the query.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

public class AchievementQuery implements Callable<ChatBot> {
    public final AchievementDao dao;
    public final RoomSQLiteQuery statement;
    public AchievementQuery(AchievementDao achievementDao, RoomSQLiteQuery statement) {
        this.dao = achievementDao;
        this.statement = statement;
    }

    @Override
    public ChatBot call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Indexes are resolved by column name, so the column order of SELECT * does not
            // matter; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryCycle");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTimestamp");
            ChatBot achievement = null;
            // Only the first row is read; with an empty result achievement stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                achievement = new ChatBot(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6));
            }
            return achievement;
        } finally {
            cursor.close();
            // Done in finally so the pooled query goes back even when the cursor read throws.
            this.statement.release();
        }
    }
}
