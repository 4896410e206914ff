/*
 * Room database over DownloadFile rows, exposing its DAO and a helper that runs tasks on Room's
 * query executor.
 */
package com.syvenor.download;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.download.DownloadRepository;

@Database(entities = DownloadFile.class, version = 1, exportSchema = false)
public abstract class DownloadDatabase extends RoomDatabase {
    public abstract DownloadRepository getDownloadFileDao();
    /**
     * Each call builds a new instance over local_video.db; callers wanting one shared instance
     * must keep the returned object.
     */
    public static DownloadDatabase getDatabase(Context context) {
        RoomDatabase.Builder<DownloadDatabase> databaseBuilder = Room.databaseBuilder(context, DownloadDatabase.class, "local_video.db");
        return databaseBuilder.build();
    }

    /**
     * Runs a write off the calling thread, on Room's query executor.
     */
    public void runAsync(Runnable task) {
        getQueryExecutor().execute(task);
    }

}
