package playrecord;

import androidx.room.RoomDatabase;

import com.syvenor.record.entity.RecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l3.c_2;
import l3.d_2;

import r3.h_2;

import t3.b_2;
import t3.e_2;

/**
 * DAO for the play_record table. Writes act on one RecordEntity per call and are keyed by id.
 * Reads map whole rows back into RecordEntity, where any field may come back null.
 */
public final class PlayRecordDaoImpl implements RecordDao {
  public final RoomDatabase __db;

  public final d_2<RecordEntity> __insertionAdapterOfRecord;

  public final c_2<RecordEntity> __deletionAdapterOfRecord;

  public final c_2<RecordEntity> __updateAdapterOfRecord;

  /**
   * All three adapters are built once here and reused by every write. Their SQL strings are fixed
   * text, so renaming the table or a column means editing each of those strings and every read
   * query by hand.
   */
  public PlayRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecord = new d_2<RecordEntity>() {
      @Override
      public String b() {
        // The 15 placeholders are filled by position in the column order listed here. Adding,
        // removing or reordering a column means renumbering every index in the method below and in
        // the update adapter as well. OR ABORT means a constraint conflict, such as a repeated
        // value in a unique column, fails this statement and backs out only this statement's
        // changes.
        return "INSERT OR ABORT INTO `play_record` (`id`,`video_id`,`series_id`,`title`,`play_time`,`source_type`,`update_date`,`total_time`,`season_number`,`episode_number`,`video_pic`,`role_id`,`imdb_id`,`subtitle_delay`,`hardware_decode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(e_2 statement, RecordEntity entity) {
        // Each field is tested for null before its value is passed on, so a record with unset
        // fields can still be written. Both branches of each test must use the same index.
        if (entity.getId() == null) {
          statement.h(1);
        } else {
          statement.e(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.h(2);
        } else {
          statement.e(2, entity.getVideoId());
        }
        if (entity.getSeriesId() == null) {
          statement.h(3);
        } else {
          statement.e(3, entity.getSeriesId());
        }
        if (entity.getTitle() == null) {
          statement.h(4);
        } else {
          statement.F(4, entity.getTitle());
        }
        if (entity.getPlayTime() == null) {
          statement.h(5);
        } else {
          statement.e(5, entity.getPlayTime());
        }
        if (entity.getSourceType() == null) {
          statement.h(6);
        } else {
          statement.e(6, entity.getSourceType());
        }
        if (entity.getUpdateDate() == null) {
          statement.h(7);
        } else {
          statement.F(7, entity.getUpdateDate());
        }
        if (entity.getTotalTime() == null) {
          statement.h(8);
        } else {
          statement.e(8, entity.getTotalTime());
        }
        if (entity.getSeasonNumber() == null) {
          statement.h(9);
        } else {
          statement.e(9, entity.getSeasonNumber());
        }
        if (entity.getEpisodeNumber() == null) {
          statement.h(10);
        } else {
          statement.e(10, entity.getEpisodeNumber());
        }
        if (entity.getVideoPic() == null) {
          statement.h(11);
        } else {
          statement.F(11, entity.getVideoPic());
        }
        if (entity.getRoleId() == null) {
          statement.h(12);
        } else {
          statement.F(12, entity.getRoleId());
        }
        if (entity.getImdbId() == null) {
          statement.h(13);
        } else {
          statement.F(13, entity.getImdbId());
        }
        // subtitle_delay is the only column written through its own call and read back with
        // getDouble, so it keeps fractions. Every other numeric column is read back as a whole
        // number.
        if (entity.getSubtitleDelay() == null) {
          statement.h(14);
        } else {
          statement.c(14, entity.getSubtitleDelay());
        }
        if (entity.getHardwareDecode() == null) {
          statement.h(15);
        } else {
          statement.e(15, entity.getHardwareDecode());
        }
      }
    };
    this.__deletionAdapterOfRecord = new c_2<RecordEntity>() {
      @Override
      public String b() {
        // Only a row whose id equals the bound value is removed. Rows with a NULL id never match
        // `id = ?`, because SQL `=` is never true against NULL, so this statement can't delete
        // them.
        return "DELETE FROM `play_record` WHERE `id` = ?";
      }

      @Override
      public void a(e_2 statement, RecordEntity entity) {
        if (entity.getId() == null) {
          statement.h(1);
        } else {
          statement.e(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfRecord = new c_2<RecordEntity>() {
      @Override
      public String b() {
        // The SET list reuses the insert's column order and indices 1 to 15, so all 15 columns are
        // overwritten from the entity. OR REPLACE means that if the new values clash with a unique
        // constraint held by another row, that row is deleted first instead of the update failing.
        // When no row has the given id, nothing changes and no row is added.
        return "UPDATE OR REPLACE `play_record` SET `id` = ?,`video_id` = ?,`series_id` = ?,`title` = ?,`play_time` = ?,`source_type` = ?,`update_date` = ?,`total_time` = ?,`season_number` = ?,`episode_number` = ?,`video_pic` = ?,`role_id` = ?,`imdb_id` = ?,`subtitle_delay` = ?,`hardware_decode` = ? WHERE `id` = ?";
      }

      @Override
      public void a(e_2 statement, RecordEntity entity) {
        if (entity.getId() == null) {
          statement.h(1);
        } else {
          statement.e(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.h(2);
        } else {
          statement.e(2, entity.getVideoId());
        }
        if (entity.getSeriesId() == null) {
          statement.h(3);
        } else {
          statement.e(3, entity.getSeriesId());
        }
        if (entity.getTitle() == null) {
          statement.h(4);
        } else {
          statement.F(4, entity.getTitle());
        }
        if (entity.getPlayTime() == null) {
          statement.h(5);
        } else {
          statement.e(5, entity.getPlayTime());
        }
        if (entity.getSourceType() == null) {
          statement.h(6);
        } else {
          statement.e(6, entity.getSourceType());
        }
        if (entity.getUpdateDate() == null) {
          statement.h(7);
        } else {
          statement.F(7, entity.getUpdateDate());
        }
        if (entity.getTotalTime() == null) {
          statement.h(8);
        } else {
          statement.e(8, entity.getTotalTime());
        }
        if (entity.getSeasonNumber() == null) {
          statement.h(9);
        } else {
          statement.e(9, entity.getSeasonNumber());
        }
        if (entity.getEpisodeNumber() == null) {
          statement.h(10);
        } else {
          statement.e(10, entity.getEpisodeNumber());
        }
        if (entity.getVideoPic() == null) {
          statement.h(11);
        } else {
          statement.F(11, entity.getVideoPic());
        }
        if (entity.getRoleId() == null) {
          statement.h(12);
        } else {
          statement.F(12, entity.getRoleId());
        }
        if (entity.getImdbId() == null) {
          statement.h(13);
        } else {
          statement.F(13, entity.getImdbId());
        }
        if (entity.getSubtitleDelay() == null) {
          statement.h(14);
        } else {
          statement.c(14, entity.getSubtitleDelay());
        }
        if (entity.getHardwareDecode() == null) {
          statement.h(15);
        } else {
          statement.e(15, entity.getHardwareDecode());
        }
        // Parameter 16 is the id in the WHERE clause
        if (entity.getId() == null) {
          statement.h(16);
        } else {
          statement.e(16, entity.getId());
        }
      }
    };
  }

  // This DAO needs no type converters
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertRecord(final RecordEntity record) {
    // All three writes pass the flag pair (false, true) and all reads pass (true, false). A new
    // method should copy the pair used by its own kind.
    r3.a_2.b(__db, false, true, (_connection) -> {
      __insertionAdapterOfRecord.c(_connection, record);
      return null;
    });
  }

  @Override
  public void updateRecord(final RecordEntity record) {
    r3.a_2.b(__db, false, true, (_connection) -> {
      __updateAdapterOfRecord.c(_connection, record);
      return null;
    });
  }

  @Override
  public void deleteRecord(final RecordEntity record) {
    r3.a_2.b(__db, false, true, (_connection) -> {
      __deletionAdapterOfRecord.c(_connection, record);
      return null;
    });
  }

  /**
   * Reads only the first matching row. Returns null when nothing matches, so callers must handle a
   * null result.
   */
  @Override
  public RecordEntity getRecordById(final int id) {
    final String _sql = "SELECT * FROM play_record WHERE id = ?";
    return r3.a_2.b(__db, true, false, (_connection) -> {
      // The statement is prepared inside the callback and closed in the finally below, so it is
      // released even when binding or reading throws.
      final e_2 _stmt = _connection.q0(_sql);
      try {
        int _argIndex = 1;
        _stmt.e(_argIndex, id);
        // Column positions are looked up by name once, before any row is read, and reused for
        // every row. The mapping therefore doesn't depend on the column order that SELECT *
        // yields.
        final int _columnIndexOfId = h_2.c(_stmt, "id");
        final int _columnIndexOfVideoId = h_2.c(_stmt, "video_id");
        final int _columnIndexOfSeriesId = h_2.c(_stmt, "series_id");
        final int _columnIndexOfTitle = h_2.c(_stmt, "title");
        final int _columnIndexOfPlayTime = h_2.c(_stmt, "play_time");
        final int _columnIndexOfSourceType = h_2.c(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = h_2.c(_stmt, "update_date");
        final int _columnIndexOfTotalTime = h_2.c(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = h_2.c(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = h_2.c(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = h_2.c(_stmt, "video_pic");
        final int _columnIndexOfRoleId = h_2.c(_stmt, "role_id");
        final int _columnIndexOfImdbId = h_2.c(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = h_2.c(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = h_2.c(_stmt, "hardware_decode");
        final RecordEntity _result;
        if (_stmt.l0()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // Integer columns are read as long and narrowed to int, which keeps only the low 32
            // bits. A stored 4294967297 comes back as 1, and 2147483648 as -2147483648. Stored
            // values must stay within int range to round-trip.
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
            _tmpTitle = _stmt.N(_columnIndexOfTitle);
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
            _tmpUpdateDate = _stmt.N(_columnIndexOfUpdateDate);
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
            _tmpVideoPic = _stmt.N(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.N(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.N(_columnIndexOfImdbId);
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
          // The constructor takes fields in its own order (id, title, videoId, seriesId, playTime,
          // updateDate, ...), not the column order above. Several neighbouring parameters share a
          // type, so a swap still compiles and silently puts values in the wrong fields.
          _result = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RecordEntity> getRecordsBySeriesId(final int seriesId, final String roleId) {
    // update_date is stored as text, so DESC sorts it character by character, not by time.
    // Newest-first holds only if every stored value uses a fixed-width format with the largest
    // unit first. Rows whose update_date is NULL sort last under DESC.
    final String _sql = "SELECT * FROM play_record WHERE series_id = ? AND role_id = ? ORDER BY update_date DESC";
    return r3.a_2.b(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.q0(_sql);
      try {
        int _argIndex = 1;
        _stmt.e(_argIndex, seriesId);
        _argIndex = 2;
        // `role_id = ?` never matches a row whose role_id is NULL, because SQL `=` is never true
        // against NULL. Such records are left out of every role-filtered query, whatever roleId is
        // passed.
        if (roleId == null) {
          _stmt.h(_argIndex);
        } else {
          _stmt.F(_argIndex, roleId);
        }
        final int _columnIndexOfId = h_2.c(_stmt, "id");
        final int _columnIndexOfVideoId = h_2.c(_stmt, "video_id");
        final int _columnIndexOfSeriesId = h_2.c(_stmt, "series_id");
        final int _columnIndexOfTitle = h_2.c(_stmt, "title");
        final int _columnIndexOfPlayTime = h_2.c(_stmt, "play_time");
        final int _columnIndexOfSourceType = h_2.c(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = h_2.c(_stmt, "update_date");
        final int _columnIndexOfTotalTime = h_2.c(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = h_2.c(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = h_2.c(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = h_2.c(_stmt, "video_pic");
        final int _columnIndexOfRoleId = h_2.c(_stmt, "role_id");
        final int _columnIndexOfImdbId = h_2.c(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = h_2.c(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = h_2.c(_stmt, "hardware_decode");
        // The list starts empty and is returned as is when no row matches, so this method never
        // returns null.
        final List<RecordEntity> _result = new ArrayList<RecordEntity>();
        while (_stmt.l0()) {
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
            _tmpTitle = _stmt.N(_columnIndexOfTitle);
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
            _tmpUpdateDate = _stmt.N(_columnIndexOfUpdateDate);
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
            _tmpVideoPic = _stmt.N(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.N(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.N(_columnIndexOfImdbId);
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
          // Same constructor argument order as in getRecordById, which differs from the column
          // order.
          _item = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public RecordEntity getRecordByVideoId(final int videoId, final String roleId) {
    // Several rows may share a video_id and role_id. Only the first in update_date DESC order is
    // read, so the result is the row with the greatest update_date text. Returns null when none
    // match.
    final String _sql = "SELECT * FROM play_record WHERE video_id = ? AND role_id = ? ORDER BY update_date DESC";
    return r3.a_2.b(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.q0(_sql);
      try {
        int _argIndex = 1;
        _stmt.e(_argIndex, videoId);
        _argIndex = 2;
        if (roleId == null) {
          _stmt.h(_argIndex);
        } else {
          _stmt.F(_argIndex, roleId);
        }
        final int _columnIndexOfId = h_2.c(_stmt, "id");
        final int _columnIndexOfVideoId = h_2.c(_stmt, "video_id");
        final int _columnIndexOfSeriesId = h_2.c(_stmt, "series_id");
        final int _columnIndexOfTitle = h_2.c(_stmt, "title");
        final int _columnIndexOfPlayTime = h_2.c(_stmt, "play_time");
        final int _columnIndexOfSourceType = h_2.c(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = h_2.c(_stmt, "update_date");
        final int _columnIndexOfTotalTime = h_2.c(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = h_2.c(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = h_2.c(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = h_2.c(_stmt, "video_pic");
        final int _columnIndexOfRoleId = h_2.c(_stmt, "role_id");
        final int _columnIndexOfImdbId = h_2.c(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = h_2.c(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = h_2.c(_stmt, "hardware_decode");
        final RecordEntity _result;
        if (_stmt.l0()) {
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
            _tmpTitle = _stmt.N(_columnIndexOfTitle);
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
            _tmpUpdateDate = _stmt.N(_columnIndexOfUpdateDate);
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
            _tmpVideoPic = _stmt.N(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.N(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.N(_columnIndexOfImdbId);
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
          _result = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every record for one role, ordered by update_date text, greatest first. Returns an
   * empty list, never null, when none match.
   */
  @Override
  public List<RecordEntity> getRecordsByRoleId(final String roleId) {
    final String _sql = "SELECT * FROM play_record WHERE role_id = ? ORDER BY update_date DESC ";
    return r3.a_2.b(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.q0(_sql);
      try {
        int _argIndex = 1;
        if (roleId == null) {
          _stmt.h(_argIndex);
        } else {
          _stmt.F(_argIndex, roleId);
        }
        final int _columnIndexOfId = h_2.c(_stmt, "id");
        final int _columnIndexOfVideoId = h_2.c(_stmt, "video_id");
        final int _columnIndexOfSeriesId = h_2.c(_stmt, "series_id");
        final int _columnIndexOfTitle = h_2.c(_stmt, "title");
        final int _columnIndexOfPlayTime = h_2.c(_stmt, "play_time");
        final int _columnIndexOfSourceType = h_2.c(_stmt, "source_type");
        final int _columnIndexOfUpdateDate = h_2.c(_stmt, "update_date");
        final int _columnIndexOfTotalTime = h_2.c(_stmt, "total_time");
        final int _columnIndexOfSeasonNumber = h_2.c(_stmt, "season_number");
        final int _columnIndexOfEpisodeNumber = h_2.c(_stmt, "episode_number");
        final int _columnIndexOfVideoPic = h_2.c(_stmt, "video_pic");
        final int _columnIndexOfRoleId = h_2.c(_stmt, "role_id");
        final int _columnIndexOfImdbId = h_2.c(_stmt, "imdb_id");
        final int _columnIndexOfSubtitleDelay = h_2.c(_stmt, "subtitle_delay");
        final int _columnIndexOfHardwareDecode = h_2.c(_stmt, "hardware_decode");
        final List<RecordEntity> _result = new ArrayList<RecordEntity>();
        while (_stmt.l0()) {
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
            _tmpTitle = _stmt.N(_columnIndexOfTitle);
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
            _tmpUpdateDate = _stmt.N(_columnIndexOfUpdateDate);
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
            _tmpVideoPic = _stmt.N(_columnIndexOfVideoPic);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.N(_columnIndexOfRoleId);
          }
          final String _tmpImdbId;
          if (_stmt.isNull(_columnIndexOfImdbId)) {
            _tmpImdbId = null;
          } else {
            _tmpImdbId = _stmt.N(_columnIndexOfImdbId);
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
          // Same constructor argument order as in getRecordById. Keep all four mappings in step
          // when RecordEntity changes.
          _item = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
