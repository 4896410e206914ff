/*
 * Stores and reads LiveHistory and LiveFavorite objects as rows of the live_history and
 * live_favorite SQLite tables, using the connection-based API of a RoomDatabase. The constructor
 * builds six adapters once, each pairing an SQL text with a bind routine that copies entity
 * getters into numbered placeholders. Each public write method runs a small row helper inside
 * DBUtil.performBlocking, which supplies a connection, and the helper hands that connection and
 * the entity to its adapter. Read methods prepare a SELECT inside performBlocking, bind their
 * parameters, find each column by name, step through the result rows and build entities, closing
 * the statement on every path. The adapters and the database are the only state, and all of them
 * are set in the constructor and never reassigned.
 */
package playrecord;

import androidx.room.RoomDatabase;

import com.syvenor.record.entity.LiveFavorite;
import com.syvenor.record.entity.LiveHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class LiveRecordDaoImpl implements LiveRecordDao {
    /**
     * Source of the connections that DBUtil.performBlocking passes to each lambda; every public
     * method goes through this one database.
     */
    public final RoomDatabase db;
    /**
     * Insert adapters: each holds an INSERT text and a bind routine, and is reused for every
     * insert of its entity type.
     */
    public final EntityInsertAdapter __insertAdapterOfLiveHistory;
    public final EntityInsertAdapter __insertAdapterOfLiveFavorite;
    /**
     * Delete adapters bind only the id, so a row is matched by its id alone and the entity's other
     * fields play no part in the delete.
     */
    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfLiveHistory;
    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfLiveFavorite;
    /**
     * Update adapters bind all twelve columns plus the id a second time for the WHERE clause, 13
     * placeholders in total.
     */
    public final EntityDeleteOrUpdateAdapter __updateAdapterOfLiveHistory;
    public final EntityDeleteOrUpdateAdapter __updateAdapterOfLiveFavorite;

    /**
     * Only builds the adapter objects; no SQL runs and no connection is opened here, so
     * construction cannot fail on the database.
     */
    public LiveRecordDaoImpl(RoomDatabase roomDatabase) {
        db = roomDatabase;
        // Anonymous adapter typed to LiveHistory; its bind routine gets the statement already
        // prepared from createQuery's text.
        __insertAdapterOfLiveHistory = new EntityInsertAdapter< LiveHistory > () {
            @Override
            public String createQuery() {
                // Twelve columns and twelve placeholders, filled by bind in exactly this order; a
                // new column needs a matching change to both this list and the bind sequence. OR
                // ABORT makes a constraint conflict, such as a duplicate key, stop the statement
                // and raise an error instead of replacing the existing row.
                return "INSERT OR ABORT INTO `live_history` (`id`,`channel_id`,`tvg_name`,`tvg_logo`,`group_id`,`group_title`,`extra`,`region`,`url`,`updated_at`,`role_id`,`update_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, LiveHistory entity) {
                // Placeholder indexes start at 1, not 0. Each nullable getter is checked first so
                // a missing value is stored as SQL NULL; unboxing a null Integer straight into
                // bindLong would throw NullPointerException.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getChannelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getChannelId());
                }
                if (entity.getTvgName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTvgName());
                }
                if (entity.getTvgLogo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTvgLogo());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getGroupId());
                }
                if (entity.getGroupTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getGroupTitle());
                }
                if (entity.getExtra() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getExtra());
                }
                if (entity.getRegion() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getRegion());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUrl());
                }
                // updated_at is written as a 64-bit integer here, but every read method narrows it
                // back to int, so only values within int range survive a round trip unchanged.
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getUpdatedAt());
                }
                if (entity.getRoleId() == null) {
                    statement.bindNull(11);
                } else {
                    // role_id is stored as text; the query methods filter on this column, so a row
                    // saved with a null role id is never returned by them.
                    statement.bindText(11, entity.getRoleId());
                }
                if (entity.getUpdateDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUpdateDate());
                }
            }
        };
        // Same shape as the history insert adapter, but bound to LiveFavorite and the
        // live_favorite table.
        __insertAdapterOfLiveFavorite = new EntityInsertAdapter< LiveFavorite > () {
            @Override
            public String createQuery() {
                // Column list and order are identical to live_history, so the two bind routines
                // use the same placeholder numbers for the same fields.
                return "INSERT OR ABORT INTO `live_favorite` (`id`,`channel_id`,`tvg_name`,`tvg_logo`,`group_id`,`group_title`,`extra`,`region`,`url`,`updated_at`,`role_id`,`update_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, LiveFavorite entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getChannelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getChannelId());
                }
                if (entity.getTvgName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTvgName());
                }
                if (entity.getTvgLogo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTvgLogo());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getGroupId());
                }
                if (entity.getGroupTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getGroupTitle());
                }
                if (entity.getExtra() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getExtra());
                }
                if (entity.getRegion() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getRegion());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUrl());
                }
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getUpdatedAt());
                }
                if (entity.getRoleId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getRoleId());
                }
                if (entity.getUpdateDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUpdateDate());
                }
            }
        };
        // Deletes by id only: an entity whose other fields are stale still removes the stored row,
        // provided its id matches.
        __deleteAdapterOfLiveHistory = new EntityDeleteOrUpdateAdapter< LiveHistory > () {
            @Override
            public String createQuery() {
                // When the bound id is NULL, `id` = NULL is never true in SQL, so nothing is
                // deleted and no error is raised.
                return "DELETE FROM `live_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, LiveHistory entity) {
                // One placeholder only; binding further indexes here would fail because the DELETE
                // text has a single parameter.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        // Favorite counterpart of the history delete adapter, with the same id-only matching and
        // the same no-op result for a null id.
        __deleteAdapterOfLiveFavorite = new EntityDeleteOrUpdateAdapter< LiveFavorite > () {
            @Override
            public String createQuery() {
                return "DELETE FROM `live_favorite` WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, LiveFavorite entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        // Rewrites every column of the row whose id equals the entity's id; fields left null on
        // the entity overwrite stored values with NULL.
        __updateAdapterOfLiveHistory = new EntityDeleteOrUpdateAdapter< LiveHistory > () {
            @Override
            public String createQuery() {
                // Placeholders 1 to 12 carry the new values and 13 carries the key in the WHERE
                // clause. Since id is set to the same value it is matched on, the row keeps its
                // id. OR REPLACE means that if the new values collide with a unique constraint
                // held by another row, SQLite deletes that other row and then applies the update.
                return "UPDATE OR REPLACE `live_history` SET `id` = ?,`channel_id` = ?,`tvg_name` = ?,`tvg_logo` = ?,`group_id` = ?,`group_title` = ?,`extra` = ?,`region` = ?,`url` = ?,`updated_at` = ?,`role_id` = ?,`update_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, LiveHistory entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getChannelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getChannelId());
                }
                if (entity.getTvgName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTvgName());
                }
                if (entity.getTvgLogo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTvgLogo());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getGroupId());
                }
                if (entity.getGroupTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getGroupTitle());
                }
                if (entity.getExtra() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getExtra());
                }
                if (entity.getRegion() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getRegion());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUrl());
                }
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getUpdatedAt());
                }
                if (entity.getRoleId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getRoleId());
                }
                if (entity.getUpdateDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUpdateDate());
                }
                // Second binding of the id fills the WHERE placeholder. Left unbound, SQLite would
                // treat it as NULL and the update would match no row; with a null id the same
                // happens, and the call silently changes nothing.
                if (entity.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getId());
                }
            }
        };
        // Favorite update adapter with the same 13-placeholder layout as the history update
        // adapter.
        __updateAdapterOfLiveFavorite = new EntityDeleteOrUpdateAdapter< LiveFavorite > () {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `live_favorite` SET `id` = ?,`channel_id` = ?,`tvg_name` = ?,`tvg_logo` = ?,`group_id` = ?,`group_title` = ?,`extra` = ?,`region` = ?,`url` = ?,`updated_at` = ?,`role_id` = ?,`update_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, LiveFavorite entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getChannelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getChannelId());
                }
                if (entity.getTvgName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTvgName());
                }
                if (entity.getTvgLogo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTvgLogo());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getGroupId());
                }
                if (entity.getGroupTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getGroupTitle());
                }
                if (entity.getExtra() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getExtra());
                }
                if (entity.getRegion() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getRegion());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUrl());
                }
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getUpdatedAt());
                }
                if (entity.getRoleId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getRoleId());
                }
                if (entity.getUpdateDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUpdateDate());
                }
                // Index 13 again receives the id for the WHERE clause, mirroring the history
                // adapter; the two layouts must stay in step with their SQL text.
                if (entity.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getId());
                }
            }
        };
    }

    /**
     * Reports that no type converters are needed, since every column is read and written directly
     * as integer or text. Collections.emptyList returns an immutable list, so callers cannot add
     * to it.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns null because the performBlocking block must produce a value; the void public method
     * discards it. The adapter runs its INSERT text with this entity's values on the connection it
     * is given, which is the one performBlocking opened.
     */
    public Object insertHistoryRow(LiveHistory history, SQLiteConnection connection) {
        __insertAdapterOfLiveHistory.insert(connection, history);
        return null;
    }

    /**
     * Favorite insert helper; same null return and same reliance on the caller's connection as the
     * history helper.
     */
    public Object insertFavoriteRow(LiveFavorite favorite, SQLiteConnection connection) {
        __insertAdapterOfLiveFavorite.insert(connection, favorite);
        return null;
    }

    /**
     * handle runs the DELETE for this one entity; the affected-row count it returns is dropped, so
     * callers cannot tell whether a row was actually removed.
     */
    public Object deleteHistoryRow(LiveHistory history, SQLiteConnection connection) {
        __deleteAdapterOfLiveHistory.handle(connection, history);
        return null;
    }

    /**
     * Favorite delete helper; as with history, a null or unknown id removes nothing and reports
     * nothing.
     */
    public Object deleteFavoriteRow(LiveFavorite favorite, SQLiteConnection connection) {
        __deleteAdapterOfLiveFavorite.handle(connection, favorite);
        return null;
    }

    /**
     * Runs the UPDATE for this entity; the discarded row count means an update whose id matches
     * nothing is indistinguishable from a successful one.
     */
    public Object updateHistoryRow(LiveHistory history, SQLiteConnection connection) {
        __updateAdapterOfLiveHistory.handle(connection, history);
        return null;
    }

    /**
     * All five write methods pass false, true to performBlocking, and all read methods pass true,
     * false. A new method should take the pair used by its own kind.
     */
    @Override
    public void addNewHistory(final LiveHistory history) {
        // performBlocking blocks the calling thread until the lambda returns. The flags mark the
        // work as a write run inside a transaction, so an exception from the insert, such as an OR
        // ABORT conflict, propagates out of this method and the transaction's changes are not
        // kept.
        DBUtil.performBlocking(db, false, true, connection -> insertHistoryRow(history, connection));
    }

    /**
     * Deletes a history row by the entity's id inside a write transaction; an id with no stored
     * row finishes without error.
     */
    @Override
    public void deleteHistory(final LiveHistory history) {
        DBUtil.performBlocking(db, false, true, connection -> deleteHistoryRow(history, connection));
    }

    /**
     * Same flow as deleteHistory for the live_favorite table.
     */
    @Override
    public void deleteFavorite(final LiveFavorite favorite) {
        DBUtil.performBlocking(db, false, true, connection -> deleteFavoriteRow(favorite, connection));
    }

    /**
     * Replaces all stored columns of the matching history row with the entity's current values,
     * inside a write transaction.
     */
    @Override
    public void updateHistory(final LiveHistory history) {
        DBUtil.performBlocking(db, false, true, connection -> updateHistoryRow(history, connection));
    }

    /**
     * Inserts a favorite row inside a write transaction; a constraint conflict is raised to the
     * caller rather than overwriting an existing row.
     */
    @Override
    public void insertFavorite(final LiveFavorite favorite) {
        DBUtil.performBlocking(db, false, true, connection -> insertFavoriteRow(favorite, connection));
    }

    /**
     * Lists every history row for one role, newest updated_at first. The lambda's return value
     * becomes performBlocking's result, which is an Object and is cast back to the list type on
     * return.
     */
    @Override
    public List < LiveHistory > queryHistories(final String roleId) {
        return (List < LiveHistory > ) DBUtil.performBlocking(db, true, false, connection -> {
            // Rows with a NULL updated_at come last under DESC, since SQLite orders NULL below
            // every other value; rows with equal updated_at have no defined order among
            // themselves.
            final String query = "SELECT * FROM live_history WHERE role_id = ? ORDER BY updated_at DESC";
            // The prepared statement is owned by this lambda and must be closed, which the finally
            // block below guarantees even when binding or reading throws.
            final SQLiteStatement statement = connection.prepare(query);
            try {
                int _argIndex = 1;
                // A null roleId binds SQL NULL, and role_id = NULL never matches, so a null
                // argument returns an empty list rather than the rows whose role_id is NULL.
                if (roleId == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindText(_argIndex, roleId);
                }
                // Column positions are looked up by name once, before the loop, so each row reads
                // by index without repeating the search. With SELECT * the positions follow the
                // table's column order, and looking them up by name keeps the reads correct
                // whatever that order is. A missing column throws here before any row is read.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final int _cursorIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                final int _cursorIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_name");
                final int _cursorIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_logo");
                final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                final int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_title");
                final int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
                final int _cursorIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "region");
                final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                final int _cursorIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "role_id");
                final int _cursorIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_date");
                // The list is created before stepping, so the method always returns a list, empty
                // when no row matches, and never null.
                final List < LiveHistory > _result = new ArrayList < LiveHistory > ();
                // step advances to the next row and returns false once the rows are exhausted;
                // rows arrive already sorted by the SQL, and the list keeps that order.
                while (statement.step()) {
                    final LiveHistory _item;
                    final Integer _tmpId;
                    // isNull is tested before getLong because reading an SQL NULL as an integer
                    // yields 0, which would make a missing id look like a stored 0.
                    if (statement.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        // The cast keeps only the low 32 bits of the stored long: 4294967297
                        // becomes 1, and 2147483648 becomes -2147483648.
                        _tmpId = (int) statement.getLong(_cursorIndexOfId);
                    }
                    final Integer _tmpChannelId;
                    if (statement.isNull(_cursorIndexOfChannelId)) {
                        _tmpChannelId = null;
                    } else {
                        _tmpChannelId = (int) statement.getLong(_cursorIndexOfChannelId);
                    }
                    final String _tmpTvgName;
                    if (statement.isNull(_cursorIndexOfTvgName)) {
                        _tmpTvgName = null;
                    } else {
                        _tmpTvgName = statement.getText(_cursorIndexOfTvgName);
                    }
                    final String _tmpTvgLogo;
                    if (statement.isNull(_cursorIndexOfTvgLogo)) {
                        _tmpTvgLogo = null;
                    } else {
                        _tmpTvgLogo = statement.getText(_cursorIndexOfTvgLogo);
                    }
                    final Integer _tmpGroupId;
                    if (statement.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = (int) statement.getLong(_cursorIndexOfGroupId);
                    }
                    final String _tmpGroupTitle;
                    if (statement.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = statement.getText(_cursorIndexOfGroupTitle);
                    }
                    final String _tmpExtra;
                    if (statement.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = statement.getText(_cursorIndexOfExtra);
                    }
                    final String _tmpRegion;
                    if (statement.isNull(_cursorIndexOfRegion)) {
                        _tmpRegion = null;
                    } else {
                        _tmpRegion = statement.getText(_cursorIndexOfRegion);
                    }
                    final String _tmpUrl;
                    if (statement.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = statement.getText(_cursorIndexOfUrl);
                    }
                    final Integer _tmpUpdatedAt;
                    if (statement.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        // updated_at is narrowed to int although it was written with bindLong; a
                        // stored 3000000000 is read back as 3000000000 minus 4294967296, which is
                        // -1294967296, and that changes how the entity compares with others.
                        _tmpUpdatedAt = (int) statement.getLong(_cursorIndexOfUpdatedAt);
                    }
                    final String _tmpRoleId;
                    if (statement.isNull(_cursorIndexOfRoleId)) {
                        _tmpRoleId = null;
                    } else {
                        _tmpRoleId = statement.getText(_cursorIndexOfRoleId);
                    }
                    final String _tmpUpdateDate;
                    if (statement.isNull(_cursorIndexOfUpdateDate)) {
                        _tmpUpdateDate = null;
                    } else {
                        _tmpUpdateDate = statement.getText(_cursorIndexOfUpdateDate);
                    }
                    // Constructor arguments are positional: id, channel id, name, logo, group id,
                    // group title, extra, region, url, updated at, role id, update date. Swapping
                    // two arguments of the same type still compiles but stores values in the wrong
                    // fields.
                    _item = new LiveHistory(_tmpId, _tmpChannelId, _tmpTvgName,
                        _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle,
                        _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate);
                    _result.add(_item);
                }
                // Returned from the lambda, so it becomes the value performBlocking hands back to
                // the method.
                return _result;
            } finally {
                // Runs on success and on every exception, so the statement is released even when a
                // column lookup or a read fails.
                statement.close();
            }
        });
    }

    /**
     * Lists every favorite row for one role, newest updated_at first; same flow as queryHistories,
     * but over live_favorite and building LiveFavorite objects.
     */
    @Override
    public List < LiveFavorite > queryFavorites(final String roleId) {
        return (List < LiveFavorite > ) DBUtil.performBlocking(db, true, false, connection -> {
            // Same filter and sort as the history query, so a null updated_at sorts last here as
            // well.
            final String query = "SELECT * FROM live_favorite WHERE role_id = ? ORDER BY updated_at DESC";
            final SQLiteStatement statement = connection.prepare(query);
            try {
                int _argIndex = 1;
                // As in queryHistories, a null roleId matches no row and gives an empty list.
                if (roleId == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindText(_argIndex, roleId);
                }
                // Resolved once per call by name; a column missing from live_favorite makes the
                // whole query throw before any rows are read.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final int _cursorIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                final int _cursorIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_name");
                final int _cursorIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_logo");
                final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                final int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_title");
                final int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
                final int _cursorIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "region");
                final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                final int _cursorIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "role_id");
                final int _cursorIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_date");
                final List < LiveFavorite > _result = new ArrayList < LiveFavorite > ();
                // Every matching row becomes one list element; nothing is deduplicated, so two
                // rows for the same channel appear twice.
                while (statement.step()) {
                    final LiveFavorite _item;
                    final Integer _tmpId;
                    if (statement.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) statement.getLong(_cursorIndexOfId);
                    }
                    final Integer _tmpChannelId;
                    if (statement.isNull(_cursorIndexOfChannelId)) {
                        _tmpChannelId = null;
                    } else {
                        _tmpChannelId = (int) statement.getLong(_cursorIndexOfChannelId);
                    }
                    final String _tmpTvgName;
                    if (statement.isNull(_cursorIndexOfTvgName)) {
                        _tmpTvgName = null;
                    } else {
                        _tmpTvgName = statement.getText(_cursorIndexOfTvgName);
                    }
                    final String _tmpTvgLogo;
                    if (statement.isNull(_cursorIndexOfTvgLogo)) {
                        _tmpTvgLogo = null;
                    } else {
                        _tmpTvgLogo = statement.getText(_cursorIndexOfTvgLogo);
                    }
                    final Integer _tmpGroupId;
                    if (statement.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = (int) statement.getLong(_cursorIndexOfGroupId);
                    }
                    final String _tmpGroupTitle;
                    if (statement.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = statement.getText(_cursorIndexOfGroupTitle);
                    }
                    final String _tmpExtra;
                    if (statement.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = statement.getText(_cursorIndexOfExtra);
                    }
                    final String _tmpRegion;
                    if (statement.isNull(_cursorIndexOfRegion)) {
                        _tmpRegion = null;
                    } else {
                        _tmpRegion = statement.getText(_cursorIndexOfRegion);
                    }
                    final String _tmpUrl;
                    if (statement.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = statement.getText(_cursorIndexOfUrl);
                    }
                    final Integer _tmpUpdatedAt;
                    if (statement.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        // Same narrowing as the history read: a stored value outside int range
                        // wraps, for example 4294967297 is read as 1.
                        _tmpUpdatedAt = (int) statement.getLong(_cursorIndexOfUpdatedAt);
                    }
                    final String _tmpRoleId;
                    if (statement.isNull(_cursorIndexOfRoleId)) {
                        _tmpRoleId = null;
                    } else {
                        _tmpRoleId = statement.getText(_cursorIndexOfRoleId);
                    }
                    final String _tmpUpdateDate;
                    if (statement.isNull(_cursorIndexOfUpdateDate)) {
                        _tmpUpdateDate = null;
                    } else {
                        _tmpUpdateDate = statement.getText(_cursorIndexOfUpdateDate);
                    }
                    // Same positional argument order as LiveHistory's constructor; the two entity
                    // types must keep matching parameter lists for this call to stay correct.
                    _item = new LiveFavorite(_tmpId, _tmpChannelId, _tmpTvgName,
                        _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle,
                        _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate);
                    _result.add(_item);
                }
                // Never null; empty when the role has no favorites.
                return _result;
            } finally {
                // Releases the statement whether the loop completes or throws partway through
                // building the list.
                statement.close();
            }
        });
    }

    /**
     * Returns at most one history row for a channel and role: the one with the largest updated_at,
     * or null when none match. For rows with updated_at 5 and 9, the row with 9 is returned.
     */
    @Override
    public LiveHistory findHistory(final int channelId, final String roleId) {
        return (LiveHistory) DBUtil.performBlocking(db, true, false, connection -> {
            // The ORDER BY decides which row wins, because only the first row of the result is
            // read below.
            final String query = "SELECT * FROM live_history WHERE channel_id = ? AND role_id = ? ORDER BY updated_at DESC";
            final SQLiteStatement statement = connection.prepare(query);
            try {
                int _argIndex = 1;
                // channelId is a primitive int, so it can never be null and is bound directly,
                // widened to long with no null branch.
                statement.bindLong(_argIndex, channelId);
                _argIndex = 2;
                // A null roleId makes the second condition never true, so the lookup returns null
                // whatever channelId is.
                if (roleId == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindText(_argIndex, roleId);
                }
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final int _cursorIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                final int _cursorIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_name");
                final int _cursorIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_logo");
                final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                final int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_title");
                final int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
                final int _cursorIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "region");
                final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                final int _cursorIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "role_id");
                final int _cursorIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_date");
                final LiveHistory _result;
                // A single step rather than a loop: only the first, newest row is built, and any
                // further rows are dropped when the statement closes.
                if (statement.step()) {
                    final Integer _tmpId;
                    if (statement.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) statement.getLong(_cursorIndexOfId);
                    }
                    final Integer _tmpChannelId;
                    if (statement.isNull(_cursorIndexOfChannelId)) {
                        _tmpChannelId = null;
                    } else {
                        _tmpChannelId = (int) statement.getLong(_cursorIndexOfChannelId);
                    }
                    final String _tmpTvgName;
                    if (statement.isNull(_cursorIndexOfTvgName)) {
                        _tmpTvgName = null;
                    } else {
                        _tmpTvgName = statement.getText(_cursorIndexOfTvgName);
                    }
                    final String _tmpTvgLogo;
                    if (statement.isNull(_cursorIndexOfTvgLogo)) {
                        _tmpTvgLogo = null;
                    } else {
                        _tmpTvgLogo = statement.getText(_cursorIndexOfTvgLogo);
                    }
                    final Integer _tmpGroupId;
                    if (statement.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = (int) statement.getLong(_cursorIndexOfGroupId);
                    }
                    final String _tmpGroupTitle;
                    if (statement.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = statement.getText(_cursorIndexOfGroupTitle);
                    }
                    final String _tmpExtra;
                    if (statement.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = statement.getText(_cursorIndexOfExtra);
                    }
                    final String _tmpRegion;
                    if (statement.isNull(_cursorIndexOfRegion)) {
                        _tmpRegion = null;
                    } else {
                        _tmpRegion = statement.getText(_cursorIndexOfRegion);
                    }
                    final String _tmpUrl;
                    if (statement.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = statement.getText(_cursorIndexOfUrl);
                    }
                    final Integer _tmpUpdatedAt;
                    if (statement.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        // updated_at is narrowed to int here as in the list queries, so the value
                        // on the returned entity can differ from the stored long when it is out of
                        // int range.
                        _tmpUpdatedAt = (int) statement.getLong(_cursorIndexOfUpdatedAt);
                    }
                    final String _tmpRoleId;
                    if (statement.isNull(_cursorIndexOfRoleId)) {
                        _tmpRoleId = null;
                    } else {
                        _tmpRoleId = statement.getText(_cursorIndexOfRoleId);
                    }
                    final String _tmpUpdateDate;
                    if (statement.isNull(_cursorIndexOfUpdateDate)) {
                        _tmpUpdateDate = null;
                    } else {
                        _tmpUpdateDate = statement.getText(_cursorIndexOfUpdateDate);
                    }
                    _result = new LiveHistory(_tmpId, _tmpChannelId, _tmpTvgName,
                        _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle,
                        _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate);
                } else {
                    // No matching row, including every call with a null roleId, gives null, so
                    // callers must check before use.
                    _result = null;
                }
                // Either the single newest row or null; performBlocking passes this back and the
                // cast on return accepts null.
                return _result;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Favorite counterpart of findHistory: the newest live_favorite row for the channel and role,
     * or null.
     */
    @Override
    public LiveFavorite findFavorite(final int channelId, final String roleId) {
        return (LiveFavorite) DBUtil.performBlocking(db, true, false, connection -> {
            // Sorting by updated_at descending makes the most recently updated favorite the one
            // returned when several share the channel and role.
            final String query = "SELECT * FROM live_favorite WHERE channel_id = ? AND role_id = ? ORDER BY updated_at DESC";
            final SQLiteStatement statement = connection.prepare(query);
            try {
                int _argIndex = 1;
                // Placeholder 1 holds the channel and placeholder 2 holds the role, matching their
                // order in the WHERE clause.
                statement.bindLong(_argIndex, channelId);
                _argIndex = 2;
                if (roleId == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindText(_argIndex, roleId);
                }
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final int _cursorIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                final int _cursorIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_name");
                final int _cursorIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_logo");
                final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                final int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_title");
                final int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
                final int _cursorIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "region");
                final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                final int _cursorIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "role_id");
                final int _cursorIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_date");
                final LiveFavorite _result;
                // Reads only the first result row; a second favorite for the same channel and role
                // is never seen by this method.
                if (statement.step()) {
                    final Integer _tmpId;
                    if (statement.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) statement.getLong(_cursorIndexOfId);
                    }
                    final Integer _tmpChannelId;
                    if (statement.isNull(_cursorIndexOfChannelId)) {
                        _tmpChannelId = null;
                    } else {
                        _tmpChannelId = (int) statement.getLong(_cursorIndexOfChannelId);
                    }
                    final String _tmpTvgName;
                    if (statement.isNull(_cursorIndexOfTvgName)) {
                        _tmpTvgName = null;
                    } else {
                        _tmpTvgName = statement.getText(_cursorIndexOfTvgName);
                    }
                    final String _tmpTvgLogo;
                    if (statement.isNull(_cursorIndexOfTvgLogo)) {
                        _tmpTvgLogo = null;
                    } else {
                        _tmpTvgLogo = statement.getText(_cursorIndexOfTvgLogo);
                    }
                    final Integer _tmpGroupId;
                    if (statement.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = (int) statement.getLong(_cursorIndexOfGroupId);
                    }
                    final String _tmpGroupTitle;
                    if (statement.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = statement.getText(_cursorIndexOfGroupTitle);
                    }
                    final String _tmpExtra;
                    if (statement.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = statement.getText(_cursorIndexOfExtra);
                    }
                    final String _tmpRegion;
                    if (statement.isNull(_cursorIndexOfRegion)) {
                        _tmpRegion = null;
                    } else {
                        _tmpRegion = statement.getText(_cursorIndexOfRegion);
                    }
                    final String _tmpUrl;
                    if (statement.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = statement.getText(_cursorIndexOfUrl);
                    }
                    final Integer _tmpUpdatedAt;
                    if (statement.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = (int) statement.getLong(_cursorIndexOfUpdatedAt);
                    }
                    final String _tmpRoleId;
                    if (statement.isNull(_cursorIndexOfRoleId)) {
                        _tmpRoleId = null;
                    } else {
                        _tmpRoleId = statement.getText(_cursorIndexOfRoleId);
                    }
                    final String _tmpUpdateDate;
                    if (statement.isNull(_cursorIndexOfUpdateDate)) {
                        _tmpUpdateDate = null;
                    } else {
                        _tmpUpdateDate = statement.getText(_cursorIndexOfUpdateDate);
                    }
                    _result = new LiveFavorite(_tmpId, _tmpChannelId, _tmpTvgName,
                        _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle,
                        _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate);
                } else {
                    // Null signals no match, just as in findHistory.
                    _result = null;
                }
                return _result;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Looks up one history row by id, with no role filter, so it can return a row belonging to any
     * role.
     */
    @Override
    public LiveHistory findHistoryById(final int id) {
        return (LiveHistory) DBUtil.performBlocking(db, true, false, connection -> {
            // There is no ORDER BY, so if more than one row shared an id, which row comes back
            // would be undefined; the single step below takes whichever comes first.
            final String query = "SELECT * FROM live_history WHERE id = ?";
            final SQLiteStatement statement = connection.prepare(query);
            try {
                int _argIndex = 1;
                // The int id is widened to long for binding; an id with no stored row leads to the
                // null result below.
                statement.bindLong(_argIndex, id);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final int _cursorIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                final int _cursorIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_name");
                final int _cursorIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvg_logo");
                final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                final int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_title");
                final int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
                final int _cursorIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "region");
                final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                final int _cursorIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "role_id");
                final int _cursorIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_date");
                final LiveHistory _result;
                // At most one row is read; its columns are converted with the same null checks and
                // int narrowing as the other queries.
                if (statement.step()) {
                    final Integer _tmpId;
                    if (statement.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) statement.getLong(_cursorIndexOfId);
                    }
                    final Integer _tmpChannelId;
                    if (statement.isNull(_cursorIndexOfChannelId)) {
                        _tmpChannelId = null;
                    } else {
                        _tmpChannelId = (int) statement.getLong(_cursorIndexOfChannelId);
                    }
                    final String _tmpTvgName;
                    if (statement.isNull(_cursorIndexOfTvgName)) {
                        _tmpTvgName = null;
                    } else {
                        _tmpTvgName = statement.getText(_cursorIndexOfTvgName);
                    }
                    final String _tmpTvgLogo;
                    if (statement.isNull(_cursorIndexOfTvgLogo)) {
                        _tmpTvgLogo = null;
                    } else {
                        _tmpTvgLogo = statement.getText(_cursorIndexOfTvgLogo);
                    }
                    final Integer _tmpGroupId;
                    if (statement.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = (int) statement.getLong(_cursorIndexOfGroupId);
                    }
                    final String _tmpGroupTitle;
                    if (statement.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = statement.getText(_cursorIndexOfGroupTitle);
                    }
                    final String _tmpExtra;
                    if (statement.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = statement.getText(_cursorIndexOfExtra);
                    }
                    final String _tmpRegion;
                    if (statement.isNull(_cursorIndexOfRegion)) {
                        _tmpRegion = null;
                    } else {
                        _tmpRegion = statement.getText(_cursorIndexOfRegion);
                    }
                    final String _tmpUrl;
                    if (statement.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = statement.getText(_cursorIndexOfUrl);
                    }
                    final Integer _tmpUpdatedAt;
                    if (statement.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = (int) statement.getLong(_cursorIndexOfUpdatedAt);
                    }
                    final String _tmpRoleId;
                    if (statement.isNull(_cursorIndexOfRoleId)) {
                        _tmpRoleId = null;
                    } else {
                        _tmpRoleId = statement.getText(_cursorIndexOfRoleId);
                    }
                    final String _tmpUpdateDate;
                    if (statement.isNull(_cursorIndexOfUpdateDate)) {
                        _tmpUpdateDate = null;
                    } else {
                        _tmpUpdateDate = statement.getText(_cursorIndexOfUpdateDate);
                    }
                    _result = new LiveHistory(_tmpId, _tmpChannelId, _tmpTvgName,
                        _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle,
                        _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate);
                } else {
                    // Null when no row has this id, for example after the row was removed through
                    // deleteHistory.
                    _result = null;
                }
                return _result;
            } finally {
                // Closes the statement whether a row was found, none was found or a read threw.
                statement.close();
            }
        });
    }
}
