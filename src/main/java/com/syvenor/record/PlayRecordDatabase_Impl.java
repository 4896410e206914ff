package com.syvenor.record;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import playrecord.LiveRecordDao;
import playrecord.LiveRecordDaoImpl;
import playrecord.PlayRecordDaoImpl;
import playrecord.RecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room 2.7 code for PlayRecordDatabase version 11, kept by hand (the build runs no annotation
 * processing). The identity hash is the one Room computes for the three entities; the schema here
 * must stay equal to what migrations 1 to 11 build, or opening an upgraded file fails validation.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PlayRecordDatabase_Impl extends PlayRecordDatabase {
  private volatile RecordDao _recordDao;

  private volatile LiveRecordDao _liveDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(11, "909f1b006a28d06c82f97c7977cd753b", "e91743096a05537030150975f9f93397") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `play_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `series_id` INTEGER, `title` TEXT, `play_time` INTEGER, `source_type` INTEGER, `update_date` TEXT, `total_time` INTEGER, `season_number` INTEGER, `episode_number` INTEGER, `video_pic` TEXT, `role_id` TEXT, `imdb_id` TEXT, `subtitle_delay` REAL, `hardware_decode` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_id` INTEGER, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `role_id` TEXT, `update_date` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_id` INTEGER, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `role_id` TEXT, `update_date` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '909f1b006a28d06c82f97c7977cd753b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `play_record`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_favorite`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsPlayRecord = new HashMap<String, TableInfo.Column>(15);
        _columnsPlayRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("series_id", new TableInfo.Column("series_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("play_time", new TableInfo.Column("play_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("total_time", new TableInfo.Column("total_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("season_number", new TableInfo.Column("season_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("video_pic", new TableInfo.Column("video_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("subtitle_delay", new TableInfo.Column("subtitle_delay", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("hardware_decode", new TableInfo.Column("hardware_decode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayRecord = new TableInfo("play_record", _columnsPlayRecord, _foreignKeysPlayRecord, _indicesPlayRecord);
        final TableInfo _existingPlayRecord = TableInfo.read(connection, "play_record");
        if (!_infoPlayRecord.equals(_existingPlayRecord)) {
          return new RoomOpenDelegate.ValidationResult(false, "play_record(com.syvenor.record.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoPlayRecord + "\n"
                  + " Found:\n" + _existingPlayRecord);
        }
        final Map<String, TableInfo.Column> _columnsLiveHistory = new HashMap<String, TableInfo.Column>(12);
        _columnsLiveHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("tvg_logo", new TableInfo.Column("tvg_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveHistory = new TableInfo("live_history", _columnsLiveHistory, _foreignKeysLiveHistory, _indicesLiveHistory);
        final TableInfo _existingLiveHistory = TableInfo.read(connection, "live_history");
        if (!_infoLiveHistory.equals(_existingLiveHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "live_history(com.syvenor.record.entity.LiveHistory).\n"
                  + " Expected:\n" + _infoLiveHistory + "\n"
                  + " Found:\n" + _existingLiveHistory);
        }
        final Map<String, TableInfo.Column> _columnsLiveFavorite = new HashMap<String, TableInfo.Column>(12);
        _columnsLiveFavorite.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("tvg_logo", new TableInfo.Column("tvg_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveFavorite = new TableInfo("live_favorite", _columnsLiveFavorite, _foreignKeysLiveFavorite, _indicesLiveFavorite);
        final TableInfo _existingLiveFavorite = TableInfo.read(connection, "live_favorite");
        if (!_infoLiveFavorite.equals(_existingLiveFavorite)) {
          return new RoomOpenDelegate.ValidationResult(false, "live_favorite(com.syvenor.record.entity.LiveFavorite).\n"
                  + " Expected:\n" + _infoLiveFavorite + "\n"
                  + " Found:\n" + _existingLiveFavorite);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "play_record", "live_history", "live_favorite");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "play_record", "live_history", "live_favorite");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, PlayRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LiveRecordDao.class, LiveRecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new PlayRecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  @Override
  public LiveRecordDao liveDao() {
    if (_liveDao != null) {
      return _liveDao;
    } else {
      synchronized(this) {
        if(_liveDao == null) {
          _liveDao = new LiveRecordDaoImpl(this);
        }
        return _liveDao;
      }
    }
  }
}
