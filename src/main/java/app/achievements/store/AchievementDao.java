/*
 * Persists ChatBot records in achievement_table through Room on behalf of ChatStore. The
 * constructor builds two statement adapters that the task classes in this package reach through
 * the public fields: insertionAdapter for INSERT OR REPLACE writes and updateAdapter for UPDATE OR
 * ABORT writes keyed by id. Each public method wraps a Callable from this package and hands it to
 * CoroutinesRoom.execute, so the work runs as a Kotlin suspend call. Read methods acquire a pooled
 * RoomSQLiteQuery here, and the Callable releases it after running.
 */
package app.achievements.store;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.chat.model.ChatBot;

public final class AchievementDao implements ChatStore {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChatBot> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<ChatBot> updateAdapter;
	public AchievementDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Placeholders are bound by position, so the binds must follow createQuery's column list:
        // id 1, title 2, description 3, image 4, chatHistoryCycle 5, lastUpdateTimestamp 6.
        this.insertionAdapter = new EntityInsertionAdapter<ChatBot>(roomDatabase) {

			@Override
			public void bind(SupportSQLiteStatement statement, ChatBot achievement) {
                statement.bindLong(1, achievement.id);
                String str = achievement.title;
                // A null title goes through bindNull and is stored as SQL NULL; description and
                // image below follow the same rule.
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                str = achievement.description;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                str = achievement.image;
                if (str == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str);
                }
                statement.bindLong(5, achievement.chatHistoryCycle);
                statement.bindLong(6, achievement.lastUpdateTimestamp);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique constraint give way to the new
                // values instead of failing the insert.
                return "INSERT OR REPLACE INTO `achievement_table` (`id`,`title`,`description`,`image`,`chatHistoryCycle`,`lastUpdateTimestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatBot>(roomDatabase) {

			@Override
			public void bind(SupportSQLiteStatement statement, ChatBot chatBot) {
                statement.bindLong(1, chatBot.id);
                String str = chatBot.title;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                str = chatBot.description;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                str = chatBot.image;
                if (str == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str);
                }
                statement.bindLong(5, chatBot.chatHistoryCycle);
                statement.bindLong(6, chatBot.lastUpdateTimestamp);
                // Seventh placeholder feeds WHERE id; SET writes id from the same field, so a
                // matched row keeps its id, and an object whose id matches no row changes nothing.
                statement.bindLong(7, chatBot.id);
            }

            @Override
            public String createQuery() {
                // OR ABORT undoes this statement's changes and raises an error if it breaks a
                // constraint.
                return "UPDATE OR ABORT `achievement_table` SET `id` = ?,`title` = ?,`description` = ?,`image` = ?,`chatHistoryCycle` = ?,`lastUpdateTimestamp` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public Object getAchievement(final int id, final Continuation<? super ChatBot> continuation) {
        // AchievementQuery.call releases this pooled query in its finally block once it has run;
        // the result is null when no row has this id.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM achievement_table WHERE id = ?", 1);
        statement.bindLong(1, id);
        return CoroutinesRoom.execute(database, false, new AchievementQuery(this, statement), continuation);
    }

    @Override
    public Object allAchievements(final Continuation<? super List<ChatBot>> continuation) {
        // No arguments; rows come back by ascending id, and an empty table gives an empty list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM achievement_table ORDER BY id", 0);
        return CoroutinesRoom.execute(database, false, new AchievementListQuery(this, statement), continuation);
    }

    @Override
    public Object update(final ChatBot[] achievements, final Continuation<? super Unit> continuation) {
        // Writes pass true and reads false; the transaction itself is opened and committed inside
        // each task's call.
        return CoroutinesRoom.execute(database, true, new AchievementUpdateArrayTask(this, achievements), continuation);
    }

    @Override
    public Object insert(final ChatBot achievement, final Continuation<? super Unit> continuation) {
        // AchievementInsertTask writes this single object through updateAdapter.
        return CoroutinesRoom.execute(database, true, new AchievementInsertTask(this, achievement), continuation);
    }

    @Override
    public Object insertAll(final List<ChatBot> achievements, final Continuation<? super Unit> continuation) {
        // The whole list goes through insertionAdapter in one transaction.
        return CoroutinesRoom.execute(database, true, new AchievementInsertListTask(this, achievements), continuation);
    }
}
