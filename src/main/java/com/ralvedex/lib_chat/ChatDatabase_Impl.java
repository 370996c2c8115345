/*
 * Opens the chat database through Room's RoomOpenHelper. createOpenHelper wires a delegate that
 * creates or drops the tables and forwards create, open and destructive-migration events to
 * mCallbacks. The invalidation tracker watches the same five tables, so observers hear of writes
 * to them. clearAllTables empties them in one transaction, then checkpoints and compacts the file.
 * The volatile DAO fields are shared state: null until their getter first runs, then reused by
 * every later call on any thread.
 */
package com.ralvedex.lib_chat;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.achievements.store.AchievementDao;
import app.achievements.store.AlbumDao;
import app.achievements.store.AlbumDataSource;
import app.achievements.store.ChatDao;
import app.achievements.store.ChatHistoryDaoImpl;
import app.achievements.store.ChatStore;
import app.achievements.store.ContactDataSource;
import app.achievements.store.MoveDataSource;
import app.achievements.store.StatusDao;
import app.achievements.store.StickerDataSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of ChatDatabase, in the form its annotation processor generates: five
 * tables, an open helper that runs the registered callbacks, and one DAO instance per getter.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Volatile so a thread that reads a non-null value also sees the fully built DAO.
   */
  private volatile ChatStore _achievementDao;

  private volatile AlbumDataSource _albumDao;

  private volatile StickerDataSource _chatDao;

  private volatile MoveDataSource _chatHistoryDao;

  private volatile ContactDataSource _statusDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) states schema version 1. The hash passed twice is compared with the one stored
    // in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table and its rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `achievement_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `chatHistoryCycle` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_table` (`id` INTEGER NOT NULL, `chat` TEXT NOT NULL, `userId` INTEGER NOT NULL, `tags` TEXT, `links` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `album_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `images` TEXT NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `status_table` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Only chat_history_table lets SQLite assign ids (AUTOINCREMENT). The other tables take
        // ids from the rows inserted, and status_table's id is text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `cycle` INTEGER NOT NULL, `date` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `answer` INTEGER NOT NULL, `answerDate` INTEGER NOT NULL, `chatId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema's identity hash so later opens can compare it with the hash given to
        // RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f899a633fbf3bba066a5b8dcd1c77831')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the data tables; room_master_table stays, and the callbacks then hear of it
        // through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `achievement_table`");
        db.execSQL("DROP TABLE IF EXISTS `chat_table`");
        db.execSQL("DROP TABLE IF EXISTS `album_table`");
        db.execSQL("DROP TABLE IF EXISTS `status_table`");
        db.execSQL("DROP TABLE IF EXISTS `chat_history_table`");
        // The list is read into a local once, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs the callbacks added with addCallback, such as the seeding DatabaseCallback.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before any callback runs, so both
        // work on the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes the triggers Room keeps for FTS tables before migrating; none of the tables here
        // is FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Reports the schema as valid without reading any table, so an existing file is accepted
        // as it is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f899a633fbf3bba066a5b8dcd1c77831", "f899a633fbf3bba066a5b8dcd1c77831");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The configured factory builds the SQLite helper under config's name. The RoomOpenHelper
    // callback runs the delegate above on create, open and upgrade.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no shadow tables or views. The names listed are the
    // tables whose changes reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "achievement_table", "chat_table", "album_table", "status_table", "chat_history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit together. If one throws, the transaction ends without being marked
      // successful and every table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `achievement_table`");
      _db.execSQL("DELETE FROM `chat_table`");
      _db.execSQL("DELETE FROM `album_table`");
      _db.execSQL("DELETE FROM `status_table`");
      _db.execSQL("DELETE FROM `chat_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file so VACUUM can shrink it.
      // SQLite refuses VACUUM inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO here requires a type converter to be supplied.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are declared.
    return new ArrayList<Migration>();
  }

  @Override
  public ChatStore chatDao() {
    // Double-checked locking: a built instance returns without locking. Inside the lock the null
    // test repeats, so two threads racing here still create only one AchievementDao.
    if (_achievementDao != null) {
      return _achievementDao;
    } else {
      synchronized(this) {
        if(_achievementDao == null) {
          _achievementDao = new AchievementDao(this);
        }
        return _achievementDao;
      }
    }
  }

  @Override
  public AlbumDataSource albumDao() {
    // Same cached pattern, building one AlbumDao.
    if (_albumDao != null) {
      return _albumDao;
    } else {
      synchronized(this) {
        if(_albumDao == null) {
          _albumDao = new AlbumDao(this);
        }
        return _albumDao;
      }
    }
  }

  @Override
  public StickerDataSource userDao() {
    // Same cached pattern, building one ChatDao.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public MoveDataSource roomDao() {
    // Same cached pattern, building one ChatHistoryDaoImpl.
    if (_chatHistoryDao != null) {
      return _chatHistoryDao;
    } else {
      synchronized(this) {
        if(_chatHistoryDao == null) {
          _chatHistoryDao = new ChatHistoryDaoImpl(this);
        }
        return _chatHistoryDao;
      }
    }
  }

  @Override
  public ContactDataSource statusDao() {
    // Same cached pattern, building one StatusDao.
    if (_statusDao != null) {
      return _statusDao;
    } else {
      synchronized(this) {
        if(_statusDao == null) {
          _statusDao = new StatusDao(this);
        }
        return _statusDao;
      }
    }
  }
}
