/*
 * Room's concrete implementation of PlayRecordDatabase. It creates the three tables on a fresh
 * file, drops them when asked, and checks an opened or migrated file against the expected column
 * layout. It also tells the invalidation tracker which tables to watch. The two DAO accessors
 * create their implementation lazily, once per database instance, sharing this database object.
 * The open delegate's callbacks are invoked by Room during open, so their order is Room's: create
 * or migrate, then validate, then open.
 */
package com.syvenor.data.record;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import dao.LiveDao;
import dao.LiveDao_Impl;
import dao.PlayRecordDao;
import dao.PlayRecordDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayRecordDatabase_Impl extends PlayRecordDatabase {
  // Cached DAO instance, null until the first playRecordDao call. It is volatile so the unlocked
  // read in the accessor sees a fully published object written under the lock.
  public volatile PlayRecordDao _playRecordDao;

  public volatile LiveDao _liveDao;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Version 8 must agree with the @Database annotation. The first hash must equal the value
    // written into room_master_table, and Room uses it to tell whether an on-disk schema matches
    // this code.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(8, "22b261492050991e0798c0f0715d5316", "3c2a7d170599a04abbb6024028b109f4") {
      @Override
      public void createAllTables(SQLiteConnection db) {
        // Every column except the id is nullable, and every table has an autoincrementing integer
        // primary key. A change here must be mirrored in onValidateSchema, or validation fails on
        // a fresh file.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `play_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `series_id` INTEGER, `title` TEXT, `play_time` INTEGER, `source_type` INTEGER, `update_date` TEXT, `total_time` INTEGER, `video_pic` TEXT, `role_id` TEXT, `imdb_id` TEXT)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `live_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_id` INTEGER, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `role_id` TEXT, `update_date` TEXT)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `live_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_id` INTEGER, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `role_id` TEXT, `update_date` TEXT)");
        // The master table records the schema identity hash in a single fixed row. INSERT OR
        // REPLACE overwrites that row instead of adding a second one when the statement runs
        // again.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22b261492050991e0798c0f0715d5316')");
      }

      @Override
      public void dropAllTables(SQLiteConnection db) {
        // Only the three entity tables are dropped here; room_master_table is left in place.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `play_record`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `live_history`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `live_favorite`");
      }

      @Override
      public void onCreate(SQLiteConnection db) {
      }

      @Override
      public void onOpen(SQLiteConnection db) {
        // The invalidation tracker is set up on every open, so change notifications for the
        // watched tables work before any query runs.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SQLiteConnection db) {
        // Room removes its full-text-search sync triggers before running migrations. The database
        // has no FTS tables, and onPostMigrate is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SQLiteConnection db) {
      }

      // The expected layout of each table is built and compared against the one read from the file
      // with TableInfo.read. Checking stops at the first table that differs, and the message names
      // that table with its entity class and both layouts. A mismatch usually means a migration
      // produced a different column type, nullability, primary-key position or default than the
      // entity declares.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection db) {
        final HashMap<String, TableInfo.Column> _columnsPlayRecord = new HashMap<String, TableInfo.Column>(11);
        // The argument 1 marks id as the first (and only) primary-key column; 0 marks a column
        // outside the key. The null default means validation expects no DEFAULT clause on the
        // column.
        _columnsPlayRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("series_id", new TableInfo.Column("series_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("play_time", new TableInfo.Column("play_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("total_time", new TableInfo.Column("total_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("video_pic", new TableInfo.Column("video_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayRecord = new TableInfo("play_record", _columnsPlayRecord, _foreignKeysPlayRecord, _indicesPlayRecord);
        final TableInfo _existingPlayRecord = TableInfo.read(db, "play_record");
        // TableInfo equality covers the table's columns, foreign keys and indices; both
        // foreign-key and index sets are empty here.
        if (!_infoPlayRecord.equals(_existingPlayRecord)) {
          return new RoomOpenDelegate.ValidationResult(false, "play_record(com.syvenor.data.record.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoPlayRecord + "\n"
                  + " Found:\n" + _existingPlayRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsLiveHistory = new HashMap<String, TableInfo.Column>(12);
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
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveHistory = new TableInfo("live_history", _columnsLiveHistory, _foreignKeysLiveHistory, _indicesLiveHistory);
        final TableInfo _existingLiveHistory = TableInfo.read(db, "live_history");
        if (!_infoLiveHistory.equals(_existingLiveHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "live_history(com.syvenor.data.record.entity.LiveHistory).\n"
                  + " Expected:\n" + _infoLiveHistory + "\n"
                  + " Found:\n" + _existingLiveHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsLiveFavorite = new HashMap<String, TableInfo.Column>(12);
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
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveFavorite = new TableInfo("live_favorite", _columnsLiveFavorite, _foreignKeysLiveFavorite, _indicesLiveFavorite);
        final TableInfo _existingLiveFavorite = TableInfo.read(db, "live_favorite");
        if (!_infoLiveFavorite.equals(_existingLiveFavorite)) {
          return new RoomOpenDelegate.ValidationResult(false, "live_favorite(com.syvenor.data.record.entity.LiveFavorite).\n"
                  + " Expected:\n" + _infoLiveFavorite + "\n"
                  + " Found:\n" + _existingLiveFavorite);
        }
        // This line is reached only when all three tables match their expected layout.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. Only the three named tables
    // are tracked for invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names passed here are what observers can subscribe to. A new entity table must be
    // listed here too, or queries on it will not be re-run when its data changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "play_record","live_history","live_favorite");
  }

  // Each DAO reports the type converter classes it depends on, so Room can check at build time
  // that they were supplied. The map is keyed by the DAO interface, not by its implementation
  // class.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlayRecordDao.class, PlayRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveDao.class, LiveDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migrations are declared, so this set and the list below are both empty. All schema
  // changes come from the hand-written migrations registered in buildDatabase.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking gives one PlayRecordDao_Impl per database instance. The fast path skips
  // the lock once the volatile field is set.
  @Override
  public PlayRecordDao playRecordDao() {
    if (_playRecordDao != null) {
      return _playRecordDao;
    } else {
      synchronized(this) {
        // Re-checking inside the lock stops two threads that both saw null from each creating an
        // instance.
        if(_playRecordDao == null) {
          _playRecordDao = new PlayRecordDao_Impl(this);
        }
        return _playRecordDao;
      }
    }
  }

  // This accessor follows the same lazy, locked pattern as playRecordDao and also uses this as the
  // monitor, so creating one DAO briefly blocks creating the other.
  @Override
  public LiveDao liveDao() {
    if (_liveDao != null) {
      return _liveDao;
    } else {
      synchronized(this) {
        if(_liveDao == null) {
          _liveDao = new LiveDao_Impl(this);
        }
        return _liveDao;
      }
    }
  }
}
