/*
 * Writes one ChatBot through AchievementDao.updateAdapter inside a database transaction and
 * returns Unit for the coroutine wrapper.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

public class AchievementInsertTask implements Callable<Unit> {
    public final AchievementDao dao;
    public final ChatBot achievement;

    public AchievementInsertTask(AchievementDao achievementDao, ChatBot achievement) {
        this.dao = achievementDao;
        this.achievement = achievement;
    }
    
    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            // Runs the UPDATE matched on the object's id; an id with no stored row changes nothing
            // and raises no error.
            dao.updateAdapter.handle(achievement);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
