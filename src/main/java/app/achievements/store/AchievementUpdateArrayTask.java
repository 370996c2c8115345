/*
 * Updates an array of ChatBot rows, matched by id, through AchievementDao.updateAdapter in one
 * transaction.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

public class AchievementUpdateArrayTask implements Callable<Unit> {
	public final AchievementDao dao;
	public final ChatBot[] achievements;

	public AchievementUpdateArrayTask(AchievementDao achievementDao, ChatBot[] chatBots) {
		this.dao = achievementDao;
		this.achievements = chatBots;
	}

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            // Elements are updated in turn; if one aborts, the transaction is never marked
            // successful and all earlier updates roll back.
            dao.updateAdapter.handleMultiple(achievements);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
