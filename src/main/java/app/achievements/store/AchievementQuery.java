package app.achievements.store;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

/**
 * Returns the first achievement the statement yields, or null when it yields no rows.
 */
public class AchievementQuery implements Callable<ChatBot> {
    public final AchievementDao dao;
    public final o.u.r_2 statement;
    public AchievementQuery(AchievementDao achievementDao, o.u.r_2 statement) {
        this.dao = achievementDao;
        this.statement = statement;
    }

    @Override
    public ChatBot call() {
        Cursor cursor = o.u.y.b.c(this.dao.database, this.statement, false, null);
        try {
            int columnIndexOrThrow = o.t.a.l(cursor, "id");
            int columnIndexOrThrow2 = o.t.a.l(cursor, "title");
            int columnIndexOrThrow3 = o.t.a.l(cursor, "description");
            int columnIndexOrThrow4 = o.t.a.l(cursor, "image");
            int columnIndexOrThrow5 = o.t.a.l(cursor, "chatHistoryCycle");
            int columnIndexOrThrow6 = o.t.a.l(cursor, "lastUpdateTimestamp");
            ChatBot achievement = null;
            if (cursor.moveToFirst()) {
                // Only the first row is used; any further rows are ignored.
                achievement = new ChatBot(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6));
            }
            return achievement;
        } finally {
            cursor.close();
            // Released after one run, so this callable must not be reused.
            this.statement.y();
        }
    }
}
