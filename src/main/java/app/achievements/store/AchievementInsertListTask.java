/*
 * Writes a list of ChatBot rows through AchievementDao.insertionAdapter inside one database
 * transaction.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class AchievementInsertListTask implements Callable<Unit> {

	public final AchievementDao dao;
	public final List achievements;
	public AchievementInsertListTask(AchievementDao achievementDao, List list) {
        this.dao = achievementDao;
        this.achievements = list;
    }
	@Override
	public Unit call() {
		dao.database.beginTransaction();
		try {
			dao.insertionAdapter.insert(achievements);
			// Reached only if every insert succeeded; otherwise endTransaction rolls the whole
			// list back.
			dao.database.setTransactionSuccessful();
			return Unit.INSTANCE;
		} finally {
			dao.database.endTransaction();
		}
	}
}
