/*
 * Defines the Room database stored in the file play_record.db, with three tables: play_record,
 * live_history and live_favorite. Room generates a subclass that implements the two DAO accessors.
 * buildDatabase registers ten Migration objects, and each one moves the schema forward by one
 * version. To upgrade an older file, Room runs the steps in ascending order from the file's stored
 * version up to 11. Each step therefore assumes the tables and columns that the earlier steps left
 * behind.
 */
package com.syvenor.record;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syvenor.record.entity.LiveFavorite;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.record.entity.RecordEntity;

import playrecord.LiveRecordDao;
import playrecord.RecordDao;

/**
 * The version here must equal the end version of the last registered migration; raising it without
 * adding a matching Migration leaves existing files with no upgrade path. exportSchema false tells
 * Room not to write a schema JSON file at build time.
 */
@Database(
        entities = {RecordEntity.class, LiveHistory.class, LiveFavorite.class},
        version = 11,
        exportSchema = false
)
public abstract class PlayRecordDatabase extends RoomDatabase {
    // Both accessors are implemented by the subclass Room generates for this abstract class.
    public abstract RecordDao recordDao();
    public abstract LiveRecordDao liveDao();

    // 用版本组合定义 Migration；
    public static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN title TEXT");
        }
    };
    public static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN role_id TEXT");
        }
    };
    public static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN imdb_id TEXT");
        }
    };

    public static Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DEFAULT 0 fills source_type with 0 on every row that existed before the upgrade, so
            // old records never read back null here.
            database.execSQL("ALTER TABLE play_record ADD COLUMN source_type INTEGER DEFAULT 0");
        }
    };

    public static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS makes this a no-op when the table is already present; the table is
            // created without update_date, which the 6→7 step adds right after.
            database.execSQL("CREATE TABLE IF NOT EXISTS live_history (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "channel_id INTEGER, tvg_name TEXT, tvg_logo TEXT, group_id INTEGER, group_title TEXT, " +
                    "extra TEXT, region TEXT, url TEXT, updated_at INTEGER, role_id TEXT)");
        }
    };

    public static Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE live_history ADD COLUMN update_date TEXT");
        }
    };
    public static Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // live_favorite is created with update_date already in place, so unlike live_history
            // it needs no later ALTER step.
            database.execSQL("CREATE TABLE IF NOT EXISTS live_favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "channel_id INTEGER, tvg_name TEXT, tvg_logo TEXT, group_id INTEGER, group_title TEXT, " +
                    "extra TEXT, region TEXT, url TEXT, updated_at INTEGER, role_id TEXT, update_date TEXT)");
        }
    };

    public static Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE play_record ADD COLUMN subtitle_delay REAL");
        }
    };

    public static Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Two statements are needed because SQLite's ALTER TABLE adds one column per
            // statement.
            database.execSQL("ALTER TABLE play_record ADD COLUMN season_number INTEGER");
            database.execSQL("ALTER TABLE play_record ADD COLUMN episode_number INTEGER");
        }
    };
    public static Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows present at upgrade time get 1, whereas subtitle_delay, season_number and
            // episode_number were added with no DEFAULT and stay null on old rows.
            database.execSQL("ALTER TABLE play_record ADD COLUMN hardware_decode INTEGER DEFAULT 1");
        }
    };
    public static PlayRecordDatabase buildDatabase(Context context) {
        // Each call builds a separate database instance on the same file. For example, a file at
        // version 8 runs migration8To9, then 9To10, then 10To11. If a link in that chain were
        // absent, Room would throw on open, because no destructive fallback is configured.
        return Room.databaseBuilder(context, PlayRecordDatabase.class, "play_record.db")
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .addMigrations(migration5To6)
                .addMigrations(migration6To7)
                .addMigrations(migration7To8)
                .addMigrations(migration8To9)
                .addMigrations(migration9To10)
                .addMigrations(migration10To11)
                .build();
    }
}
