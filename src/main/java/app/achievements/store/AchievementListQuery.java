package app.achievements.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

/**
 * Reads every row of the supplied statement into a list of ChatBot, in cursor order.
 */
public class AchievementListQuery implements Callable<List<ChatBot>> {
	public final AchievementDao dao;
	public final o.u.r_2 statement;

	public AchievementListQuery(AchievementDao achievementDao, o.u.r_2 statement) {
		this.dao = achievementDao;
		this.statement = statement;
	}
    @Override
    public List<ChatBot> call() {
        Cursor query = o.u.y.b.c(this.dao.database, this.statement, false, null);
        try {
            int idIndex = o.t.a.l(query, "id");
            int titleIndex = o.t.a.l(query, "title");
            int descriptionIndex = o.t.a.l(query, "description");
            int imageIndex = o.t.a.l(query, "image");
            int cycleIndex = o.t.a.l(query, "chatHistoryCycle");
            int timestampIndex = o.t.a.l(query, "lastUpdateTimestamp");
            // Sized to the row count so the list does not grow while filling; an empty result
            // gives an empty list.
            List<ChatBot> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new ChatBot(query.getInt(idIndex), query.getString(titleIndex), query.getString(descriptionIndex), query.getString(imageIndex), query.getInt(cycleIndex), query.getLong(timestampIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            // The statement is released after this single run, so the callable must not be called
            // again.
            this.statement.y();
        }
    }
}
