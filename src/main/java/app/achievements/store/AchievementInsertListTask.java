package app.achievements.store;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a whole list of achievements in one transaction.
 */
public class AchievementInsertListTask implements Callable<r.h> {

	public final AchievementDao dao;
	public final List achievements;
	public AchievementInsertListTask(AchievementDao achievementDao, List list) {
        this.dao = achievementDao;
        this.achievements = list;
    }
	@Override
	public r.h call() {
		dao.database.c();
		try {
			// With REPLACE, entries whose id already exists overwrite the stored rows.
			dao.insertionAdapter.e(achievements);
			dao.database.l();
			return r.h.a;
		} finally {
			dao.database.g();
		}
	}
}
