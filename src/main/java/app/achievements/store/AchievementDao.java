package app.achievements.store;

import app.chat.model.ChatBot;

/**
 * Room-style data access for achievement_table, storing ChatBot entities.
 */
public final class AchievementDao implements ChatStore {
    public final o.u.j database;
    public final o.u.e<ChatBot> insertionAdapter;

    public final o.u.d_2<ChatBot> updateAdapter;
	public AchievementDao(o.u.j roomDatabase) {
        this.database = roomDatabase;
        // Binds six columns in the order of the insert SQL below; null strings become SQL NULL.
        this.insertionAdapter = new o.u.e<ChatBot>(roomDatabase) {

			@Override
			public void d(o.w.a.f.f statement, ChatBot achievement) {
                statement.f.bindLong(1, (long) achievement.id);
                String str = achievement.title;
                if (str == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, str);
                }
                str = achievement.description;
                if (str == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, str);
                }
                str = achievement.image;
                if (str == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, str);
                }
                statement.f.bindLong(5, (long) achievement.chatHistoryCycle);
                // The timestamp is bound as a long with no conversion.
                statement.f.bindLong(6, achievement.lastUpdateTimestamp);
            }

            @Override
            public String b() {
                // INSERT OR REPLACE overwrites any existing row with the same id.
                return "INSERT OR REPLACE INTO `achievement_table` (`id`,`title`,`description`,`image`,`chatHistoryCycle`,`lastUpdateTimestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Update by primary key; the id is bound twice, as the new value and in the WHERE clause.
        this.updateAdapter = new o.u.d_2<ChatBot>(roomDatabase) {

			@Override
			public void d(o.w.a.f.f statement, ChatBot chatBot) {
                statement.f.bindLong(1, (long) chatBot.id);
                String str = chatBot.title;
                if (str == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, str);
                }
                str = chatBot.description;
                if (str == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, str);
                }
                str = chatBot.image;
                if (str == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, str);
                }
                statement.f.bindLong(5, (long) chatBot.chatHistoryCycle);
                statement.f.bindLong(6, chatBot.lastUpdateTimestamp);
                // The seventh placeholder is the WHERE id, so a row whose id is not present
                // updates nothing.
                statement.f.bindLong(7, (long) chatBot.id);
            }

            @Override
            public String b() {
                // OR ABORT makes a constraint conflict fail the statement instead of replacing
                // rows.
                return "UPDATE OR ABORT `achievement_table` SET `id` = ?,`title` = ?,`description` = ?,`image` = ?,`chatHistoryCycle` = ?,`lastUpdateTimestamp` = ? WHERE `id` = ?";
            }
        };
    }

}
