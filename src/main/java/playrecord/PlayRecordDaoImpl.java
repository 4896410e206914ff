/*
 * Maps RecordEntity objects to and from rows of the play_record table, using SQLite statements run
 * on a connection that DBUtil.performBlocking lends to each call. The constructor builds three
 * statement adapters once, for insert, delete and update, and the three write methods each pass
 * the entity to one of them inside a blocking write transaction. The four finders prepare a SELECT
 * *, bind their arguments and look up every column by name. They then copy each row field by field
 * into a new RecordEntity and return null, the first row, or a list. The only shared state is the
 * database handle and the three adapters, all final and set in the constructor, so no call order
 * is needed beyond construction.
 */
package playrecord;

import androidx.room.RoomDatabase;

import com.syvenor.record.entity.RecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Implements RecordDao: every method runs its SQL synchronously through DBUtil.performBlocking and
 * returns only when the database work has finished, so the caller's thread waits for it.
 */
public final class PlayRecordDaoImpl implements RecordDao {
  /**
   * Database handle passed to every performBlocking call; the adapters and finders keep no
   * connection of their own and get one from here for each call.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insertRecord; its column list and bind order set the 15-column layout that the
   * update adapter and all four finders repeat by hand.
   */
  public final EntityInsertAdapter<RecordEntity> __insertionAdapterOfRecord;

  /**
   * Used only by deleteRecord; it matches rows on id alone, so the other fields of the passed
   * entity have no effect on which row is removed.
   */
  public final EntityDeleteOrUpdateAdapter<RecordEntity> __deletionAdapterOfRecord;

  /**
   * Used only by updateRecord; it binds all 15 columns and then the id again for the WHERE clause,
   * 16 parameters in total.
   */
  public final EntityDeleteOrUpdateAdapter<RecordEntity> __updateAdapterOfRecord;

  /**
   * Stores the database and defines the SQL text and binding logic of each adapter; nothing
   * touches the database until one of the write methods runs.
   */
  public PlayRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecord = new EntityInsertAdapter<RecordEntity>() {
      @Override
      public String createQuery() {
        // OR ABORT means that on a constraint conflict SQLite stops just this statement with an
        // error and leaves existing rows as they were, rather than replacing them; the 15
        // placeholders follow the column list in exactly this order.
        return "INSERT OR ABORT INTO `play_record` (`id`,`video_id`,`series_id`,`title`,`play_time`,`source_type`,`update_date`,`total_time`,`season_number`,`episode_number`,`video_pic`,`role_id`,`imdb_id`,`subtitle_delay`,`hardware_decode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, RecordEntity entity) {
        // Each boxed field is checked for null first, because unboxing a null Integer or Double
        // into bindLong or bindDouble would throw NullPointerException; a null id is still written
        // as NULL, so placeholder 1 is always filled and the later positions stay aligned.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          // The Integer widens to long for bindLong; the finders narrow it back with an int cast
          // when reading.
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVideoId());
        }
        if (entity.getSeriesId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSeriesId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          // Text columns use bindText; title, update_date, video_pic, role_id and imdb_id are the
          // five written as strings.
          statement.bindText(4, entity.getTitle());
        }
        if (entity.getPlayTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPlayTime());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSourceType());
        }
        if (entity.getUpdateDate() == null) {
          statement.bindNull(7);
        } else {
          // update_date is written as text, and three finders sort on it with ORDER BY update_date
          // DESC, so their order is a string comparison of whatever text is stored here.
          statement.bindText(7, entity.getUpdateDate());
        }
        if (entity.getTotalTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTotalTime());
        }
        if (entity.getSeasonNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSeasonNumber());
        }
        if (entity.getEpisodeNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getEpisodeNumber());
        }
        if (entity.getVideoPic() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getVideoPic());
        }
        if (entity.getRoleId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getRoleId());
        }
        if (entity.getImdbId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getImdbId());
        }
        if (entity.getSubtitleDelay() == null) {
          statement.bindNull(14);
        } else {
          // subtitle_delay is the only column bound as a floating-point value, and the finders
          // read it back with getDouble.
          statement.bindDouble(14, entity.getSubtitleDelay());
        }
        if (entity.getHardwareDecode() == null) {
          statement.bindNull(15);
        } else {
          // hardware_decode is bound as an integer, like the id and count columns, and comes back
          // from the finders as an Integer.
          statement.bindLong(15, entity.getHardwareDecode());
        }
      }
    };
    // Only the id takes part in a delete; every other field of the entity is ignored.
    this.__deletionAdapterOfRecord = new EntityDeleteOrUpdateAdapter<RecordEntity>() {
      @Override
      public String createQuery() {
        // In SQL, id = NULL is never true, so an entity with a null id deletes no row and raises
        // no error.
        return "DELETE FROM `play_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatement statement, RecordEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // Binds every column again in the same order as the insertion adapter, then reuses the id as
    // the key of the row to change.
    this.__updateAdapterOfRecord = new EntityDeleteOrUpdateAdapter<RecordEntity>() {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness constraint, SQLite deletes
        // the other conflicting rows and completes the update instead of failing; SET also
        // rewrites id itself, with the same value that the WHERE clause matches on.
        return "UPDATE OR REPLACE `play_record` SET `id` = ?,`video_id` = ?,`series_id` = ?,`title` = ?,`play_time` = ?,`source_type` = ?,`update_date` = ?,`total_time` = ?,`season_number` = ?,`episode_number` = ?,`video_pic` = ?,`role_id` = ?,`imdb_id` = ?,`subtitle_delay` = ?,`hardware_decode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatement statement, RecordEntity entity) {
        // Placeholders 1 to 15 mirror the insertion adapter's bind method one for one; a change to
        // either column list must be copied into the other bind method and into all four finders.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVideoId());
        }
        if (entity.getSeriesId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSeriesId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTitle());
        }
        if (entity.getPlayTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPlayTime());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSourceType());
        }
        if (entity.getUpdateDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUpdateDate());
        }
        if (entity.getTotalTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTotalTime());
        }
        if (entity.getSeasonNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSeasonNumber());
        }
        if (entity.getEpisodeNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getEpisodeNumber());
        }
        if (entity.getVideoPic() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getVideoPic());
        }
        if (entity.getRoleId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getRoleId());
        }
        if (entity.getImdbId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getImdbId());
        }
        if (entity.getSubtitleDelay() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getSubtitleDelay());
        }
        if (entity.getHardwareDecode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getHardwareDecode());
        }
        // Parameter 16 is the id in the WHERE clause
        if (entity.getId() == null) {
          // With a null id the WHERE clause compares against NULL, matches no row, and the update
          // leaves the table unchanged.
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getId());
        }
      }
    };
  }

  // This DAO needs no type converters
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList is immutable, so a caller that tries to add to the returned list gets
    // UnsupportedOperationException.
    return Collections.emptyList();
  }

  @Override
  public void insertRecord(final RecordEntity record) {
    // The flags ask for a writable connection (read-only false) inside a transaction (true), so an
    // OR ABORT conflict leaves the table as it was before the call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter binds the entity's 15 fields and runs the INSERT; nothing is returned, so a
      // caller that needs the stored row has to read it back, for example with findRecord.
      __insertionAdapterOfRecord.insert(_connection, record);
      // The block has to return a value; null stands for no result in these void writes.
      return null;
    });
  }

  @Override
  public void updateRecord(final RecordEntity record) {
    // Same writable, transactional connection as insertRecord, since this also changes the table.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Binds all 16 parameters and runs the UPDATE; an entity whose id matches no row creates
      // nothing, so new records have to go through insertRecord.
      __updateAdapterOfRecord.handle(_connection, record);
      return null;
    });
  }

  @Override
  public void deleteRecord(final RecordEntity record) {
    // Runs in a write transaction like the other two writes; deleting an id that is no longer
    // present removes nothing and is not an error here.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter binds only the id at placeholder 1 before running the DELETE.
      __deletionAdapterOfRecord.handle(_connection, record);
      return null;
    });
  }

  @Override
  public RecordEntity findRecordById(final int id) {
    // SELECT * returns every column and the code below looks each one up by name, so the column
    // order in the table does not matter, but all 15 names must be present.
    final String _sql = "SELECT * FROM play_record WHERE id = ?";
    // The flags true and false ask for a read-only connection with no transaction, which fits a
    // single SELECT.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Prepared inside the block so the statement belongs to the borrowed connection; the finally
      // clause closes it on every path.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id widens to long for binding at the single placeholder.
        _stmt.bindLong(_argIndex, id);
        // getColumnIndexOrThrow throws if the result has no column of this name, so a renamed or
        // dropped column fails here before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPlayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_time");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_pic");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfImdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_decode");
        final RecordEntity _result;
        // Only one step is taken: the first row, if any, becomes the result; when no row has this
        // id, step returns false and the method returns null.
        if (_stmt.step()) {
          // Boxed Integer rather than int, so that a NULL column can stay null in the entity.
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // The stored 64-bit value narrows to int; a value beyond the int range wraps, for
            // example 2147483648 becomes -2147483648.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpSeriesId;
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null;
          } else {
            _tmpSeriesId = (int) (_stmt.getLong(_columnIndexOfSeriesId));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            // Text columns come back as String directly; only the isNull check keeps SQL NULL as
            // Java null.
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final Integer _tmpPlayTime;
          if (_stmt.isNull(_columnIndexOfPlayTime)) {
            _tmpPlayTime = null;
          } else {
            _tmpPlayTime = (int) (_stmt.getLong(_columnIndexOfPlayTime));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final String _tmpUpdateDate;
          if (_stmt.isNull(_columnIndexOfUpdateDate)) {
            _tmpUpdateDate = null;
          } else {
            _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
          }
          final Integer _tmpTotalTime;
          if (_stmt.isNull(_columnIndexOfTotalTime)) {
            _tmpTotalTime = null;
          } else {
            _tmpTotalTime = (int) (_stmt.getLong(_columnIndexOfTotalTime));
          }
          final Integer _tmpSeasonNumber;
          if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
            _tmpSeasonNumber = null;
          } else {
            _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
          }
          final Integer _tmpEpisodeNumber;
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null;
          } else {
            _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
          }
          final String _tmpVideoPic;
          if (_stmt.isNull(_columnIndexOfVideoPic)) {
            _tmpVideoPic = null;
          } else {
            _tmpVideoPic = _stmt.getText(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.getText(_columnIndexOfImdbId);
          }
          final Double _tmpSubtitleDelay;
          if (_stmt.isNull(_columnIndexOfSubtitleDelay)) {
            _tmpSubtitleDelay = null;
          } else {
            // Read as a double and boxed to Double, matching bindDouble in the adapters.
            _tmpSubtitleDelay = _stmt.getDouble(_columnIndexOfSubtitleDelay);
          }
          final Integer _tmpHardwareDecode;
          if (_stmt.isNull(_columnIndexOfHardwareDecode)) {
            _tmpHardwareDecode = null;
          } else {
            _tmpHardwareDecode = (int) (_stmt.getLong(_columnIndexOfHardwareDecode));
          }
          // RecordEntity's constructor takes its arguments in a different order from the columns:
          // id, title, videoId, seriesId, playTime, updateDate, totalTime, videoPic, roleId,
          // sourceType, imdbId, subtitleDelay, seasonNumber, episodeNumber, hardwareDecode;
          // swapping two Integer arguments here would still compile but put values in the wrong
          // fields.
          _result = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<RecordEntity> findRecords(final int seriesId, final String roleId) {
    // Both filters must match, and rows come back ordered by the text in update_date, greatest
    // first.
    final String _sql = "SELECT * FROM play_record WHERE series_id = ? AND role_id = ? ORDER BY update_date DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // seriesId is an int and cannot be null, so it is always bound as a number at placeholder
        // 1.
        _stmt.bindLong(_argIndex, seriesId);
        _argIndex = 2;
        // A null roleId binds NULL, and role_id = NULL is never true in SQL, so the method then
        // returns an empty list, even for rows whose role_id is NULL.
        if (roleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, roleId);
        }
        // Column positions are looked up once before the loop and reused for every row.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPlayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_time");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_pic");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfImdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_decode");
        // With no matching rows the loop never runs and the caller gets an empty list, never null.
        final List<RecordEntity> _result = new ArrayList<RecordEntity>();
        // Each step moves to the next row and returns false after the last one, ending the loop;
        // every row becomes a new RecordEntity.
        while (_stmt.step()) {
          final RecordEntity _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpSeriesId;
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null;
          } else {
            // series_id is read back even though the query fixed its value, because the entity
            // carries every column.
            _tmpSeriesId = (int) (_stmt.getLong(_columnIndexOfSeriesId));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final Integer _tmpPlayTime;
          if (_stmt.isNull(_columnIndexOfPlayTime)) {
            _tmpPlayTime = null;
          } else {
            _tmpPlayTime = (int) (_stmt.getLong(_columnIndexOfPlayTime));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final String _tmpUpdateDate;
          if (_stmt.isNull(_columnIndexOfUpdateDate)) {
            _tmpUpdateDate = null;
          } else {
            _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
          }
          final Integer _tmpTotalTime;
          if (_stmt.isNull(_columnIndexOfTotalTime)) {
            _tmpTotalTime = null;
          } else {
            _tmpTotalTime = (int) (_stmt.getLong(_columnIndexOfTotalTime));
          }
          final Integer _tmpSeasonNumber;
          if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
            _tmpSeasonNumber = null;
          } else {
            _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
          }
          final Integer _tmpEpisodeNumber;
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null;
          } else {
            _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
          }
          final String _tmpVideoPic;
          if (_stmt.isNull(_columnIndexOfVideoPic)) {
            _tmpVideoPic = null;
          } else {
            _tmpVideoPic = _stmt.getText(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.getText(_columnIndexOfImdbId);
          }
          final Double _tmpSubtitleDelay;
          if (_stmt.isNull(_columnIndexOfSubtitleDelay)) {
            _tmpSubtitleDelay = null;
          } else {
            _tmpSubtitleDelay = _stmt.getDouble(_columnIndexOfSubtitleDelay);
          }
          final Integer _tmpHardwareDecode;
          if (_stmt.isNull(_columnIndexOfHardwareDecode)) {
            _tmpHardwareDecode = null;
          } else {
            _tmpHardwareDecode = (int) (_stmt.getLong(_columnIndexOfHardwareDecode));
          }
          // Same constructor argument order as in findRecordById, which differs from the column
          // order.
          _item = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
          // Appending in loop order keeps the ORDER BY update_date DESC order in the returned
          // list.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even if mapping a row throws partway
        // through the list.
        _stmt.close();
      }
    });
  }

  @Override
  public RecordEntity findRecord(final int videoId, final String roleId) {
    // Several rows can match one video and role; only the first after sorting, the one with the
    // greatest update_date text, is returned.
    final String _sql = "SELECT * FROM play_record WHERE video_id = ? AND role_id = ? ORDER BY update_date DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // videoId is bound as a number at placeholder 1, for video_id = ?.
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 2;
        // As in findRecords, a null roleId compares role_id with NULL, which matches nothing, so
        // the method then returns null.
        if (roleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, roleId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPlayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_time");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_pic");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfImdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_decode");
        final RecordEntity _result;
        // A single step reads only the top row; later matches are left unread and are discarded
        // when the statement closes.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpSeriesId;
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null;
          } else {
            _tmpSeriesId = (int) (_stmt.getLong(_columnIndexOfSeriesId));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final Integer _tmpPlayTime;
          if (_stmt.isNull(_columnIndexOfPlayTime)) {
            _tmpPlayTime = null;
          } else {
            _tmpPlayTime = (int) (_stmt.getLong(_columnIndexOfPlayTime));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final String _tmpUpdateDate;
          if (_stmt.isNull(_columnIndexOfUpdateDate)) {
            _tmpUpdateDate = null;
          } else {
            _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
          }
          final Integer _tmpTotalTime;
          if (_stmt.isNull(_columnIndexOfTotalTime)) {
            _tmpTotalTime = null;
          } else {
            _tmpTotalTime = (int) (_stmt.getLong(_columnIndexOfTotalTime));
          }
          final Integer _tmpSeasonNumber;
          if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
            _tmpSeasonNumber = null;
          } else {
            _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
          }
          final Integer _tmpEpisodeNumber;
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null;
          } else {
            _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
          }
          final String _tmpVideoPic;
          if (_stmt.isNull(_columnIndexOfVideoPic)) {
            _tmpVideoPic = null;
          } else {
            _tmpVideoPic = _stmt.getText(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.getText(_columnIndexOfImdbId);
          }
          final Double _tmpSubtitleDelay;
          if (_stmt.isNull(_columnIndexOfSubtitleDelay)) {
            _tmpSubtitleDelay = null;
          } else {
            _tmpSubtitleDelay = _stmt.getDouble(_columnIndexOfSubtitleDelay);
          }
          final Integer _tmpHardwareDecode;
          if (_stmt.isNull(_columnIndexOfHardwareDecode)) {
            _tmpHardwareDecode = null;
          } else {
            _tmpHardwareDecode = (int) (_stmt.getLong(_columnIndexOfHardwareDecode));
          }
          // Argument order follows findRecordById, not the column order of the SELECT.
          _result = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
        } else {
          // Reached when no row matches, including every call with a null roleId.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement whether a row was found, none was found,
        // or a read threw.
        _stmt.close();
      }
    });
  }

  @Override
  public List<RecordEntity> findRecordsByKey(final String roleId) {
    // Filters on role_id alone, across all videos and series, with the greatest update_date text
    // first; the trailing space in the SQL has no effect.
    final String _sql = "SELECT * FROM play_record WHERE role_id = ? ORDER BY update_date DESC ";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null roleId binds NULL and, because role_id = NULL is never true, returns an empty
        // list.
        if (roleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, roleId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPlayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_time");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_pic");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfImdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_decode");
        final List<RecordEntity> _result = new ArrayList<RecordEntity>();
        // Each row is decoded with the same per-column null checks and int narrowing as in the
        // other finders.
        while (_stmt.step()) {
          final RecordEntity _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpSeriesId;
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null;
          } else {
            _tmpSeriesId = (int) (_stmt.getLong(_columnIndexOfSeriesId));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final Integer _tmpPlayTime;
          if (_stmt.isNull(_columnIndexOfPlayTime)) {
            _tmpPlayTime = null;
          } else {
            _tmpPlayTime = (int) (_stmt.getLong(_columnIndexOfPlayTime));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final String _tmpUpdateDate;
          if (_stmt.isNull(_columnIndexOfUpdateDate)) {
            _tmpUpdateDate = null;
          } else {
            _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
          }
          final Integer _tmpTotalTime;
          if (_stmt.isNull(_columnIndexOfTotalTime)) {
            _tmpTotalTime = null;
          } else {
            _tmpTotalTime = (int) (_stmt.getLong(_columnIndexOfTotalTime));
          }
          final Integer _tmpSeasonNumber;
          if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
            _tmpSeasonNumber = null;
          } else {
            _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
          }
          final Integer _tmpEpisodeNumber;
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null;
          } else {
            _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
          }
          final String _tmpVideoPic;
          if (_stmt.isNull(_columnIndexOfVideoPic)) {
            _tmpVideoPic = null;
          } else {
            _tmpVideoPic = _stmt.getText(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.getText(_columnIndexOfImdbId);
          }
          final Double _tmpSubtitleDelay;
          if (_stmt.isNull(_columnIndexOfSubtitleDelay)) {
            _tmpSubtitleDelay = null;
          } else {
            _tmpSubtitleDelay = _stmt.getDouble(_columnIndexOfSubtitleDelay);
          }
          final Integer _tmpHardwareDecode;
          if (_stmt.isNull(_columnIndexOfHardwareDecode)) {
            _tmpHardwareDecode = null;
          } else {
            _tmpHardwareDecode = (int) (_stmt.getLong(_columnIndexOfHardwareDecode));
          }
          // Same constructor argument order as in findRecordById. Keep all four mappings in step
          // when RecordEntity changes.
          _item = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
          // Rows are appended in query order, so the list stays sorted by update_date descending.
          _result.add(_item);
        }
        // Returned after the last row; it is empty when no row has this role_id.
        return _result;
      } finally {
        // Closing in finally frees the prepared statement on both the normal and the exceptional
        // path.
        _stmt.close();
      }
    });
  }
}
