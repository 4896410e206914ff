package com.syvenor.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.syvenor.bean.ProgramBean;
import com.syvenor.bean.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's rows on the Android TV home screen: a preview channel of programmes and the Watch
 * Next entries of videos left unfinished. Each entry opens the given activity (the splash) with
 * "videoId" and "sourceType". Devices without the TV provider ignore all of it.
 */
public class TvChannelManager {
    public static volatile TvChannelManager instance;
    public final Context context;

    public TvChannelManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TvChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TvChannelManager.class) {
                if (instance == null) {
                    instance = new TvChannelManager(context);
                }
            }
        }
        return instance;
    }

    public final Uri openUri(Class<? extends Activity> target, Integer videoId, Integer sourceType) {
        Intent intent = new Intent(context, target);
        intent.putExtra("videoId", videoId == null ? 0 : videoId);
        intent.putExtra("sourceType", sourceType == null ? 0 : sourceType);
        return Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
    }

    /**
     * Fills the app's preview channel (created on first use) with the programmes, replacing the
     * ones it had.
     */
    public void addChannel(List<ProgramBean> programs, String name, Class<? extends Activity> target) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            long channelId = findOrCreateChannel(name, target);
            context.getContentResolver().delete(TvContract.PreviewPrograms.CONTENT_URI,
                    TvContract.PreviewPrograms.COLUMN_CHANNEL_ID + "=?", new String[]{String.valueOf(channelId)});
            for (ProgramBean program : programs) {
                ContentValues values = new ContentValues();
                values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
                values.put(TvContract.PreviewPrograms.COLUMN_TYPE, programType(program.getSourceType()));
                values.put(TvContract.PreviewPrograms.COLUMN_TITLE, program.getTitle());
                values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, program.getDescription());
                values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, CommonUtils.toPosterUrl(program.getVideoPic()));
                values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI,
                        openUri(target, program.getVideoId(), program.getSourceType()).toString());
                values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(program.getVideoId()));
                context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, values);
            }
        } catch (Exception e) {
            VideoLog.logError("addChannel: " + e.getMessage());
        }
    }

    public final long findOrCreateChannel(String name, Class<? extends Activity> target) {
        try (Cursor cursor = context.getContentResolver().query(TvContract.buildChannelsUriForInput(null),
                new String[]{TvContract.Channels._ID, TvContract.Channels.COLUMN_TYPE}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (TvContract.Channels.TYPE_PREVIEW.equals(cursor.getString(1))) {
                    return cursor.getLong(0);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name);
        values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, openUri(target, 0, 0).toString());
        Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, values);
        long channelId = ContentUris.parseId(uri);
        TvContract.requestChannelBrowsable(context, channelId);
        return channelId;
    }

    /**
     * The programmes as JSON in files/launcher_channels.json, for launchers that read the app's
     * rows from a file.
     */
    public void writeLauncherChannelsJson(List<ProgramBean> programs, String name, Class<? extends Activity> target) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (ProgramBean program : programs) {
            Map<String, Object> item = new HashMap<>();
            item.put("title", program.getTitle());
            item.put("description", program.getDescription());
            item.put("poster", CommonUtils.toPosterUrl(program.getVideoPic()));
            item.put("backdrop", CommonUtils.toPosterUrl(program.getBackdropPath()));
            item.put("intent", openUri(target, program.getVideoId(), program.getSourceType()).toString());
            items.add(item);
        }
        Map<String, Object> channel = new HashMap<>();
        channel.put("name", name);
        channel.put("programs", items);
        FileUtils.writeStringToFile(new File(context.getFilesDir(), "launcher_channels.json"), new Gson().toJson(channel));
    }

    /**
     * Puts the video (or its episode id) in Watch Next at the given position, replacing its older
     * entry.
     */
    public void addWatchNext(VideoInfoBean video, int id, int positionMs, int durationMs, Class<? extends Activity> target) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            removeWatchNext(id);
            ContentValues values = new ContentValues();
            values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE);
            values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, programType(video.getSourceType()));
            values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, video.getTitle());
            values.put(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, video.getDescription());
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, CommonUtils.toPosterUrl(video.getVideoPic()));
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMs);
            values.put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, durationMs);
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis());
            values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI,
                    openUri(target, video.getId(), video.getSourceType()).toString());
            values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(id));
            context.getContentResolver().insert(TvContract.WatchNextPrograms.CONTENT_URI, values);
        } catch (Exception e) {
            VideoLog.logError("addWatchNext: " + e.getMessage());
        }
    }

    public void removeWatchNext(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            context.getContentResolver().delete(TvContract.WatchNextPrograms.CONTENT_URI,
                    TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            VideoLog.logError("removeWatchNext: " + e.getMessage());
        }
    }

    public static int programType(Integer sourceType) {
        return sourceType != null && sourceType == 3
                ? TvContract.PreviewPrograms.TYPE_TV_SERIES : TvContract.PreviewPrograms.TYPE_MOVIE;
    }
}
