package app.achievements.store;

import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

/**
 * Runs the update adapter over every achievement in the array in one transaction.
 */
public class AchievementDeleteArrayTask implements Callable<r.h> {
	public final AchievementDao dao;
	public final ChatBot[] achievements;

	public AchievementDeleteArrayTask(AchievementDao achievementDao, ChatBot[] chatBots) {
		this.dao = achievementDao;
		this.achievements = chatBots;
	}

    @Override
    public r.h call() {
        dao.database.c();
        try {
            // Each element updates the row with its own id; ids not present change nothing.
            dao.updateAdapter.f(achievements);
            dao.database.l();
            return r.h.a;
        } finally {
            dao.database.g();
        }
    }
}
