package app.achievements.store;

import java.util.concurrent.Callable;

import app.chat.model.ChatBot;

/**
 * Writes one achievement through the update adapter, so it only changes a row whose id already
 * exists.
 */
public class AchievementInsertTask implements Callable<r.h> {
    public final AchievementDao dao;
    public final ChatBot achievement;

    public AchievementInsertTask(AchievementDao achievementDao, ChatBot achievement) {
        this.dao = achievementDao;
        this.achievement = achievement;
    }
    
    @Override
    public r.h call() {
        dao.database.c();
        try {
            // No row is created here; a new id is left unchanged.
            dao.updateAdapter.e(achievement);
            dao.database.l();
            return r.h.a;
        } finally {
            dao.database.g();
        }
    }
}
