/*
 * Declares the Room database that keeps playback records plus live-channel history and favourites
 * at schema version 8, and the chain of migrations that brings an older database file up to that
 * version. buildDatabase registers every step from 1→2 through 7→8, so Room can apply them in
 * sequence when it opens a file written at an earlier version. The two abstract accessors hand out
 * the data access objects for the tables.
 */
package com.syvenor.data.record;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.LiveDao;
import dao.PlayRecordDao;

import com.syvenor.data.record.entity.LiveFavorite;
import com.syvenor.data.record.entity.LiveHistory;
import com.syvenor.data.record.entity.RecordEntity;

/**
 * Room needs a migration path from any older version up to this number, so raising it without
 * adding a matching Migration makes opening an older file fail. With exportSchema false, no schema
 * JSON is written at build time.
 */
@Database(entities = {RecordEntity.class, LiveHistory.class, LiveFavorite.class}, version = 8, exportSchema = false)
public abstract class PlayRecordDatabase extends RoomDatabase {
    // Each ALTER TABLE ADD COLUMN step leaves existing rows with NULL in the new column. Room
    // chains the steps by their start and end versions.
    public static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN title TEXT");
        }
    };

    public static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN role_id TEXT");
        }
    };

    public static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN imdb_id TEXT");
        }
    };

    public static Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Because of DEFAULT 0, rows that existed before version 5 read 0 here rather than
            // NULL.
            database.execSQL("ALTER TABLE play_record ADD COLUMN source_type INTEGER DEFAULT 0");
        }
    };

    public static Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps this step from failing when the table is already present. The
            // table has no update_date column yet; the 6→7 step adds it.
            database.execSQL("CREATE TABLE IF NOT EXISTS live_history (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "channel_id INTEGER, " +
                    "tvg_name TEXT, " +
                    "tvg_logo TEXT, " +
                    "group_id INTEGER, " +
                    "group_title TEXT, " +
                    "extra TEXT, " +
                    "region TEXT, " +
                    "url TEXT, " +
                    "updated_at INTEGER, " +
                    "role_id TEXT)");
        }
    };

    public static Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE live_history ADD COLUMN update_date TEXT");
        }
    };

    public static Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The favourites table starts out with update_date already in its column list, so no
            // later step needs to alter it.
            database.execSQL("CREATE TABLE IF NOT EXISTS live_favorite (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "channel_id INTEGER, " +
                    "tvg_name TEXT, " +
                    "tvg_logo TEXT, " +
                    "group_id INTEGER, " +
                    "group_title TEXT, " +
                    "extra TEXT, " +
                    "region TEXT, " +
                    "url TEXT, " +
                    "updated_at INTEGER, " +
                    "role_id TEXT, " +
                    "update_date TEXT)");
        }
    };

    public abstract PlayRecordDao playRecordDao();

    public abstract LiveDao liveDao();

    // The database opens or creates the file play_record.db. For a file at version 3, Room runs
    // 3→4, 4→5, 5→6, 6→7 and 7→8 in that order. Nothing here caches the result, so each call
    // returns a separate instance over the same file.
    public static PlayRecordDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, PlayRecordDatabase.class, "play_record.db")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .build();
    }
}
