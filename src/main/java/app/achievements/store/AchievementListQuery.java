/*
 * Runs a prepared RoomSQLiteQuery against AchievementDao's database, maps every result row to a
 * ChatBot, and then releases the query.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

public class AchievementListQuery implements Callable<List<ChatBot>> {
	public final AchievementDao dao;
	public final RoomSQLiteQuery statement;

	public AchievementListQuery(AchievementDao achievementDao, RoomSQLiteQuery statement) {
		this.dao = achievementDao;
		this.statement = statement;
	}
    @Override
    public List<ChatBot> call() {
        Cursor query = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(query, "image");
            int cycleIndex = CursorUtil.getColumnIndexOrThrow(query, "chatHistoryCycle");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "lastUpdateTimestamp");
            // Sized from the cursor's row count; with no rows the loop never runs and an empty
            // list is returned.
            List<ChatBot> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Arguments follow ChatBot's constructor order: id, title, description, image,
                // chatHistoryCycle, lastUpdateTimestamp.
                arrayList.add(new ChatBot(query.getInt(idIndex), query.getString(titleIndex), query.getString(descriptionIndex), query.getString(imageIndex), query.getInt(cycleIndex), query.getLong(timestampIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            // Sits in finally, so the pooled query is handed back after this one run even when
            // reading throws.
            this.statement.release();
        }
    }
}
