package com.syvenor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvenor.MyApplication;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.smb.MediaNameParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The local media library (local_media.db): saved servers (SMB folders, IPTV playlists), the
 * showcase titles found on them, their files, and the metadata fetched for them. Every value goes
 * into the SQL as a parameter.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static volatile DatabaseHelper instance;

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(MyApplication.getContext());
                }
            }
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, "local_media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE server (id INTEGER PRIMARY KEY, server_uuid TEXT, created_at INTEGER, updated_at INTEGER, path TEXT,"
                + " server_name TEXT, server_address TEXT, client_device_id TEXT, user_id TEXT, item_id TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE showcase_items (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, poster_path TEXT, backdrop_path TEXT,"
                + " created_at INTEGER, updated_at INTEGER, source_type INTEGER, seasons TEXT, season_count INTEGER, episode_count INTEGER,"
                + " tmdb_id INTEGER, release_date TEXT, normalized_title TEXT, normalized_parent_path TEXT, server_id INTEGER)");
        db.execSQL("CREATE TABLE resource (id INTEGER PRIMARY KEY AUTOINCREMENT, size INTEGER, showcase_id INTEGER, server_id INTEGER,"
                + " url TEXT, path TEXT, type TEXT, tmdb_id INTEGER, episode_number INTEGER, season_number INTEGER, created_at INTEGER,"
                + " extension TEXT, name TEXT, UNIQUE(server_id, path) ON CONFLICT REPLACE)");
        String detail = " (tmdb_id INTEGER PRIMARY KEY, backdrop_path TEXT, genres TEXT, imdb_id TEXT, original_language TEXT, original_country TEXT,"
                + " original_title TEXT, overview TEXT, poster_path TEXT, release_date TEXT, title TEXT, runtime INTEGER, vote_average REAL,"
                + " certification TEXT, cast TEXT, crew TEXT, logo TEXT, logo_aspect_ratio REAL)";
        db.execSQL("CREATE TABLE movie_detail" + detail);
        db.execSQL("CREATE TABLE series_detail" + detail);
        db.execSQL("CREATE TABLE episode_detail (episode_id INTEGER PRIMARY KEY, season_id INTEGER, language TEXT, tmdb_id INTEGER,"
                + " episode_number INTEGER, season_name TEXT, season_number INTEGER, air_date TEXT, name TEXT, overview TEXT, still_path TEXT,"
                + " extra1 TEXT, extra2 TEXT, extra3 TEXT, vote_average REAL, runtime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------------------------------------------------------- servers

    public List<ServerEntity> getServers(int type) {
        List<ServerEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("server", null, "type = ?", args(type), null, null, "created_at, id")) {
            while (c.moveToNext()) list.add(readServer(c));
        }
        return list;
    }

    public ServerEntity getServer(int id) {
        try (Cursor c = getReadableDatabase().query("server", null, "id = ?", args(id), null, null, null)) {
            return c.moveToFirst() ? readServer(c) : null;
        }
    }

    /**
     * A server of the same type, address and path is the same source picked again: it keeps its
     * id (and so its titles) and gets the new time; the saved entity is returned.
     */
    public synchronized ServerEntity saveServer(ServerEntity server) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor c = db.query("server", null, "type = ? AND server_address = ? AND path = ?",
                new String[]{String.valueOf(server.getType()), nn(server.getServerAddress()), nn(server.getPath())}, null, null, null)) {
            if (c.moveToFirst()) {
                ServerEntity old = readServer(c);
                ContentValues v = new ContentValues();
                v.put("updated_at", server.getUpdatedAt());
                v.put("server_name", server.getServerName());
                db.update("server", v, "id = ?", args(old.getId()));
                return getServer(old.getId());
            }
        }
        ContentValues v = new ContentValues();
        v.put("id", server.getId());
        v.put("server_uuid", server.getServerUuid());
        v.put("created_at", server.getCreatedAt());
        v.put("updated_at", server.getUpdatedAt());
        v.put("path", nn(server.getPath()));
        v.put("server_name", server.getServerName());
        v.put("server_address", nn(server.getServerAddress()));
        v.put("client_device_id", server.getClientDeviceId());
        v.put("user_id", server.getUserId());
        v.put("item_id", server.getItemId());
        v.put("type", server.getType());
        db.insertOrThrow("server", null, v);
        return server;
    }

    /**
     * Removes the server with its titles and their files.
     */
    public void deleteServer(ServerEntity server) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("resource", "server_id = ?", args(server.getId()));
        db.delete("showcase_items", "server_id = ?", args(server.getId()));
        db.delete("server", "id = ?", args(server.getId()));
    }

    // ---------------------------------------------------------------- showcase titles

    public List<ShowcaseItems> getShowcaseItems(int serverId) {
        List<ShowcaseItems> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("showcase_items", null, "server_id = ?", args(serverId), null, null, "title COLLATE NOCASE")) {
            while (c.moveToNext()) list.add(readShowcase(c));
        }
        return list;
    }

    public ShowcaseItems getShowcaseItemById(int id) {
        try (Cursor c = getReadableDatabase().query("showcase_items", null, "id = ?", args(id), null, null, null)) {
            return c.moveToFirst() ? readShowcase(c) : null;
        }
    }

    /**
     * The title saved for this folder and search name, compared the way they were stored
     * (normalised).
     */
    public ShowcaseItems findShowcaseItem(String path, String name) {
        try (Cursor c = getReadableDatabase().query("showcase_items", null, "normalized_parent_path = ? AND normalized_title = ?",
                new String[]{MediaNameParser.normalize(path), MediaNameParser.normalize(name)}, null, null, null)) {
            return c.moveToFirst() ? readShowcase(c) : null;
        }
    }

    /**
     * Inserts a new title (id 0) or updates a saved one; returns its id, -1 when not stored.
     */
    public synchronized int saveShowcaseItem(ShowcaseItems item) {
        ContentValues v = new ContentValues();
        v.put("title", item.getTitle());
        v.put("poster_path", item.getPosterPath());
        v.put("backdrop_path", item.getBackdropPath());
        v.put("created_at", item.getCreatedAt());
        v.put("updated_at", item.getUpdatedAt());
        v.put("source_type", item.getSourceType());
        v.put("seasons", item.getSeasons());
        v.put("season_count", item.getSeasonCount());
        v.put("episode_count", item.getEpisodeCount());
        v.put("tmdb_id", item.getTmdbId());
        v.put("release_date", item.getReleaseDate());
        v.put("normalized_title", item.getNormalizedTitle());
        v.put("normalized_parent_path", item.getNormalizedParentPath());
        v.put("server_id", item.getServerId());
        if (item.getId() > 0) {
            getWritableDatabase().update("showcase_items", v, "id = ?", args(item.getId()));
            return item.getId();
        }
        return (int) getWritableDatabase().insert("showcase_items", null, v);
    }

    /**
     * Removes the title and its files; with deleteDetail also the metadata saved for its id.
     */
    public void deleteShowcaseItem(ShowcaseItems item, boolean deleteDetail) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("resource", "showcase_id = ?", args(item.getId()));
        db.delete("showcase_items", "id = ?", args(item.getId()));
        if (deleteDetail && item.getTmdbId() > 0) {
            db.delete(item.getSourceType() == 3 ? "series_detail" : "movie_detail", "tmdb_id = ?", args(item.getTmdbId()));
            if (item.getSourceType() == 3) db.delete("episode_detail", "tmdb_id = ?", args(item.getTmdbId()));
        }
    }

    // ---------------------------------------------------------------- files

    /**
     * The first file of a title, a video before the rest.
     */
    public ResourceEntity getResource(int showcaseId) {
        try (Cursor c = getReadableDatabase().query("resource", null, "showcase_id = ?", args(showcaseId), null, null,
                "CASE type WHEN 'video' THEN 0 ELSE 1 END, id")) {
            return c.moveToFirst() ? readResource(c) : null;
        }
    }

    public List<ResourceEntity> getResourcesByServerId(int serverId) {
        List<ResourceEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("resource", null, "server_id = ?", args(serverId), null, null, "id")) {
            while (c.moveToNext()) list.add(readResource(c));
        }
        return list;
    }

    /**
     * A file already saved under the same server and path is replaced.
     */
    public synchronized void saveResources(List<ResourceEntity> resources) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ResourceEntity r : resources) {
                ContentValues v = new ContentValues();
                v.put("size", r.getSize());
                v.put("showcase_id", r.getShowcaseId());
                v.put("server_id", r.getServerId());
                v.put("url", r.getUrl());
                v.put("path", r.getPath());
                v.put("type", r.getType());
                v.put("tmdb_id", r.getTmdbId());
                v.put("episode_number", r.getEpisodeNumber());
                v.put("season_number", r.getSeasonNumber());
                v.put("created_at", r.getCreatedAt());
                v.put("extension", r.getExtension());
                v.put("name", r.getName());
                db.insert("resource", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- metadata

    public void saveMovieDetail(MovieDetail d) {
        ContentValues v = detailValues(d.tmdbId, d.backdropPath, d.genres, d.originalLanguage, d.originalCountry, d.originalTitle,
                d.overview, d.posterPath, d.releaseDate, d.title, d.runtime, d.voteAverage, d.certification, d.cast, d.crew, d.logo, d.logoAspectRatio);
        v.put("imdb_id", d.imdbId);
        getWritableDatabase().insertWithOnConflict("movie_detail", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveSeriesDetail(SeriesDetail d) {
        ContentValues v = detailValues(d.tmdbId, d.backdropPath, d.genres, d.originalLanguage, d.originalCountry, d.originalTitle,
                d.overview, d.posterPath, d.releaseDate, d.title, d.runtime, d.voteAverage, d.certification, d.cast, d.crew, d.logo, d.logoAspectRatio);
        getWritableDatabase().insertWithOnConflict("series_detail", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveEpisodeDetail(EpisodeDetail d) {
        ContentValues v = new ContentValues();
        v.put("episode_id", d.episodeId);
        v.put("season_id", d.seasonId);
        v.put("language", d.language);
        v.put("tmdb_id", d.tmdbId);
        v.put("episode_number", d.episodeNumber);
        v.put("season_name", d.seasonName);
        v.put("season_number", d.seasonNumber);
        v.put("air_date", d.airDate);
        v.put("name", d.name);
        v.put("overview", d.overview);
        v.put("still_path", d.stillPath);
        v.put("extra1", d.extra1);
        v.put("extra2", d.extra2);
        v.put("extra3", d.extra3);
        v.put("vote_average", d.voteAverage);
        v.put("runtime", d.runtime);
        getWritableDatabase().insertWithOnConflict("episode_detail", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static ContentValues detailValues(int tmdbId, String backdropPath, String genres, String originalLanguage, String originalCountry,
                                             String originalTitle, String overview, String posterPath, String releaseDate, String title,
                                             Integer runtime, Double voteAverage, String certification, String cast, String crew,
                                             String logo, Double logoAspectRatio) {
        ContentValues v = new ContentValues();
        v.put("tmdb_id", tmdbId);
        v.put("backdrop_path", backdropPath);
        v.put("genres", genres);
        v.put("original_language", originalLanguage);
        v.put("original_country", originalCountry);
        v.put("original_title", originalTitle);
        v.put("overview", overview);
        v.put("poster_path", posterPath);
        v.put("release_date", releaseDate);
        v.put("title", title);
        v.put("runtime", runtime);
        v.put("vote_average", voteAverage);
        v.put("certification", certification);
        v.put("cast", cast);
        v.put("crew", crew);
        v.put("logo", logo);
        v.put("logo_aspect_ratio", logoAspectRatio);
        return v;
    }

    // ---------------------------------------------------------------- rows

    public static String[] args(int value) {
        return new String[]{String.valueOf(value)};
    }

    public static String nn(String s) {
        return s == null ? "" : s;
    }

    public static ServerEntity readServer(Cursor c) {
        return new ServerEntity(c.getInt(c.getColumnIndexOrThrow("id")), str(c, "server_uuid"), c.getInt(c.getColumnIndexOrThrow("created_at")),
                c.getInt(c.getColumnIndexOrThrow("updated_at")), str(c, "path"), str(c, "server_name"), str(c, "server_address"),
                str(c, "client_device_id"), str(c, "user_id"), str(c, "item_id"), c.getInt(c.getColumnIndexOrThrow("type")));
    }

    public static ShowcaseItems readShowcase(Cursor c) {
        ShowcaseItems item = new ShowcaseItems(str(c, "title"), str(c, "poster_path"), str(c, "backdrop_path"), integer(c, "created_at"),
                integer(c, "updated_at"), integer(c, "source_type"), str(c, "seasons"), integer(c, "season_count"), integer(c, "episode_count"),
                integer(c, "tmdb_id"), str(c, "release_date"), str(c, "normalized_title"), str(c, "normalized_parent_path"), integer(c, "server_id"));
        item.setId(integer(c, "id"));
        return item;
    }

    public static ResourceEntity readResource(Cursor c) {
        int i = c.getColumnIndexOrThrow("size");
        ResourceEntity r = new ResourceEntity(c.isNull(i) ? null : c.getLong(i), integer(c, "showcase_id"), integer(c, "server_id"),
                str(c, "url"), str(c, "path"), str(c, "type"), integer(c, "tmdb_id"), nullableInt(c, "episode_number"),
                nullableInt(c, "season_number"), integer(c, "created_at"), str(c, "extension"), str(c, "name"));
        r.setId(integer(c, "id"));
        return r;
    }

    public static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public static int integer(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    public static Integer nullableInt(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }
}
