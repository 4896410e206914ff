/*
 * Implements DownloadDatabase for Room with a single table, download_file, at version 1. The open
 * delegate creates, drops and validates that table. Each database lazily creates one
 * DownloadRepository_Impl as its DAO. On open, Room checks the live schema against
 * onValidateSchema, then onOpen starts the invalidation tracker so queries watching download_file
 * learn of writes. There are no views, FTS tables or auto migrations.
 */
package com.syvenor.download;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.download.DownloadRepository;
import dao.DownloadRepository_Impl;

public final class DownloadDatabase_Impl extends DownloadDatabase {
    /**
     * Written once under the lock in getDownloadFileDao; volatile so a thread reading it outside
     * the lock sees the fully built DAO, not a partly published reference.
     */
    public volatile DownloadRepository _downloadFileDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Version 1 matches the @Database annotation; the first hash is the one written into
        // room_master_table below, and Room compares the stored value with these on open.
        return new RoomOpenDelegate(1,
                "5ac5a72c983ccecb047a5cb48761885c", "c1ab7e4881b6d62155edbc9dcd524291") {
            @Override
            public void createAllTables(SQLiteConnection db) {
                // Only id is declared as a key. No column is declared NOT NULL, which is why every
                // notNull flag in onValidateSchema is false.
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `download_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `episode_id` INTEGER, `download_id` TEXT, `download_url` TEXT, `file_path` TEXT, `file_name` TEXT, `status` INTEGER, `source_type` INTEGER, `progress` INTEGER, `total_bytes` INTEGER, `current_bytes` INTEGER, `backdrop_path` TEXT, `episode_pic` TEXT, `episode_runtime` INTEGER, `title` TEXT, `duration` TEXT, `role_id` TEXT, `created_at` INTEGER)");
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ac5a72c983ccecb047a5cb48761885c')");
            }

            @Override
            public void dropAllTables(SQLiteConnection db) {
                // Only download_file is dropped; room_master_table stays and its row is
                // overwritten by the INSERT OR REPLACE in createAllTables.
                SQLite.execSQL(db, "DROP TABLE IF EXISTS `download_file`");
            }

            @Override
            public void onCreate(SQLiteConnection db) {
            }

            @Override
            public void onOpen(SQLiteConnection db) {
                // Starts tracking download_file on this connection; without it, writes would not
                // reach observers of the table.
                DownloadDatabase_Impl.this.internalInitInvalidationTracker(db);
            }

            @Override
            public void onPostMigrate(SQLiteConnection db) {
            }

            @Override
            public void onPreMigrate(SQLiteConnection db) {
                // Runs before any migration; this schema has no FTS table, so only Room's own sync
                // triggers, if any exist, are removed.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
                // Expected shape, built column by column; the capacity 19 equals the number of
                // columns put below.
                HashMap<String, TableInfo.Column> _columnsDownloadFile = new HashMap<String, TableInfo.Column>(19);
                // Arguments are name, SQL type, notNull, position in the primary key and default;
                // id is the only column at key position 1, and the rest use 0.
                _columnsDownloadFile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsDownloadFile.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("download_id", new TableInfo.Column("download_id", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("total_bytes", new TableInfo.Column("total_bytes", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("current_bytes", new TableInfo.Column("current_bytes", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("episode_pic", new TableInfo.Column("episode_pic", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("episode_runtime", new TableInfo.Column("episode_runtime", "INTEGER", false, 0, null, 1));
                _columnsDownloadFile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, 1));
                _columnsDownloadFile.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                // Both sets are empty because the table declares no foreign keys or indices, so
                // the live table must have none either to match.
                HashSet _foreignKeysDownloadFile = new HashSet<>(0);
                HashSet _indicesDownloadFile = new HashSet<>(0);
                TableInfo _infoDownloadFile = new TableInfo("download_file", _columnsDownloadFile, _foreignKeysDownloadFile, _indicesDownloadFile);
                TableInfo _existingDownloadFile = TableInfo.read(db, "download_file");
                // Any difference, for instance an extra column or status stored as TEXT instead of
                // INTEGER, fails validation with a message showing both shapes, which Room reports
                // as an error on open.
                if (!_infoDownloadFile.equals(_existingDownloadFile)) {
                    return new RoomOpenDelegate.ValidationResult(false, "download_file(com.syvenor.download.DownloadFile).\n"
                            + " Expected:\n" + _infoDownloadFile + "\n"
                            + " Found:\n" + _existingDownloadFile);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only
        // download_file is tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_file");
    }

    @Override // androidx.room.RoomDatabase
    public Map getRequiredTypeConverters() {
        Map _typeConvertersMap = new HashMap<>();
        // Keyed by DAO interface; the value lists the converter classes its implementation needs,
        // which Room checks against the converters supplied to the builder.
        _typeConvertersMap.put(DownloadRepository.class, DownloadRepository_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public void clearAllTables() {
        // Passes false because the table has no foreign keys, so no foreign key handling is needed
        // while rows are deleted.
        super.performClear(false, "download_file");
    }

    @Override // com.syvenor.download.DownloadDatabase
    public DownloadRepository getDownloadFileDao() {
        // The common path returns the cached DAO without taking a lock; only the first callers
        // enter the synchronized block.
        if (_downloadFileDao != null) {
            return _downloadFileDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock, so if two threads both saw null, the second finds
                // the DAO the first one built and both get the same object.
                if(_downloadFileDao == null) {
                    _downloadFileDao = new DownloadRepository_Impl(this);
                }
                return _downloadFileDao;
            }
        }
    }
}
