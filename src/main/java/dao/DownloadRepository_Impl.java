package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import app.download.DownloadRepository;

import com.syvenor.download.DownloadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room 2.7 DAO code for DownloadRepository over the download_file table, kept by hand (the build
 * runs no annotation processing). Lookups: by download_url, and all rows.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DownloadRepository_Impl implements DownloadRepository {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DownloadFile> __insertAdapterOfDownloadFile;

  private final EntityDeleteOrUpdateAdapter<DownloadFile> __deleteAdapterOfDownloadFile;

  private final EntityDeleteOrUpdateAdapter<DownloadFile> __updateAdapterOfDownloadFile;

  public DownloadRepository_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDownloadFile = new EntityInsertAdapter<DownloadFile>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `download_file` (`id`,`video_id`,`episode_id`,`download_id`,`download_url`,`file_path`,`file_name`,`status`,`source_type`,`progress`,`total_bytes`,`current_bytes`,`backdrop_path`,`episode_pic`,`episode_runtime`,`title`,`duration`,`role_id`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DownloadFile entity) {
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
        if (entity.getEpisodeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEpisodeId());
        }
        if (entity.getDownloadId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDownloadId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDownloadUrl());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFilePath());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getStatus());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSourceType());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getProgress());
        }
        if (entity.getTotalBytes() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTotalBytes());
        }
        if (entity.getCurrentBytes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCurrentBytes());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBackdropPath());
        }
        if (entity.getEpisodePic() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getEpisodePic());
        }
        if (entity.getEpisodeRuntime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getEpisodeRuntime());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTitle());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDuration());
        }
        if (entity.getRoleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getRoleId());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getCreatedAt());
        }
      }
    };
    this.__deleteAdapterOfDownloadFile = new EntityDeleteOrUpdateAdapter<DownloadFile>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `download_file` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DownloadFile entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfDownloadFile = new EntityDeleteOrUpdateAdapter<DownloadFile>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `download_file` SET `id` = ?,`video_id` = ?,`episode_id` = ?,`download_id` = ?,`download_url` = ?,`file_path` = ?,`file_name` = ?,`status` = ?,`source_type` = ?,`progress` = ?,`total_bytes` = ?,`current_bytes` = ?,`backdrop_path` = ?,`episode_pic` = ?,`episode_runtime` = ?,`title` = ?,`duration` = ?,`role_id` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DownloadFile entity) {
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
        if (entity.getEpisodeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEpisodeId());
        }
        if (entity.getDownloadId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDownloadId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDownloadUrl());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFilePath());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getStatus());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSourceType());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getProgress());
        }
        if (entity.getTotalBytes() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTotalBytes());
        }
        if (entity.getCurrentBytes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCurrentBytes());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBackdropPath());
        }
        if (entity.getEpisodePic() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getEpisodePic());
        }
        if (entity.getEpisodeRuntime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getEpisodeRuntime());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTitle());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDuration());
        }
        if (entity.getRoleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getRoleId());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getCreatedAt());
        }
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getId());
        }
      }
    };
  }

  @Override
  public void saveRecord(final DownloadFile record) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDownloadFile.insert(_connection, record);
      return null;
    });
  }

  @Override
  public void deleteRecord(final DownloadFile record) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfDownloadFile.handle(_connection, record);
      return null;
    });
  }

  @Override
  public void updateRecord(final DownloadFile record) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfDownloadFile.handle(_connection, record);
      return null;
    });
  }

  @Override
  public DownloadFile findByUrl(final String downloadUrl) {
    final String _sql = "SELECT * FROM download_file WHERE download_url = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (downloadUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, downloadUrl);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_id");
        final int _columnIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_id");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfTotalBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_bytes");
        final int _columnIndexOfCurrentBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_bytes");
        final int _columnIndexOfBackdropPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backdrop_path");
        final int _columnIndexOfEpisodePic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_pic");
        final int _columnIndexOfEpisodeRuntime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_runtime");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final DownloadFile _result;
        if (_stmt.step()) {
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpEpisodeId;
          if (_stmt.isNull(_columnIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = (int) (_stmt.getLong(_columnIndexOfEpisodeId));
          }
          final String _tmpDownloadId;
          if (_stmt.isNull(_columnIndexOfDownloadId)) {
            _tmpDownloadId = null;
          } else {
            _tmpDownloadId = _stmt.getText(_columnIndexOfDownloadId);
          }
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Integer _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final Integer _tmpProgress;
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null;
          } else {
            _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          }
          final Integer _tmpTotalBytes;
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null;
          } else {
            _tmpTotalBytes = (int) (_stmt.getLong(_columnIndexOfTotalBytes));
          }
          final Integer _tmpCurrentBytes;
          if (_stmt.isNull(_columnIndexOfCurrentBytes)) {
            _tmpCurrentBytes = null;
          } else {
            _tmpCurrentBytes = (int) (_stmt.getLong(_columnIndexOfCurrentBytes));
          }
          final String _tmpBackdropPath;
          if (_stmt.isNull(_columnIndexOfBackdropPath)) {
            _tmpBackdropPath = null;
          } else {
            _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath);
          }
          final String _tmpEpisodePic;
          if (_stmt.isNull(_columnIndexOfEpisodePic)) {
            _tmpEpisodePic = null;
          } else {
            _tmpEpisodePic = _stmt.getText(_columnIndexOfEpisodePic);
          }
          final Integer _tmpEpisodeRuntime;
          if (_stmt.isNull(_columnIndexOfEpisodeRuntime)) {
            _tmpEpisodeRuntime = null;
          } else {
            _tmpEpisodeRuntime = (int) (_stmt.getLong(_columnIndexOfEpisodeRuntime));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          _result = new DownloadFile(_tmpVideoId,_tmpEpisodeId,_tmpDownloadId,_tmpDownloadUrl,_tmpFilePath,_tmpFileName,_tmpStatus,_tmpSourceType,_tmpProgress,_tmpTotalBytes,_tmpCurrentBytes,_tmpBackdropPath,_tmpEpisodePic,_tmpEpisodeRuntime,_tmpTitle,_tmpDuration,_tmpRoleId);
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          _result.setId(_tmpId);
          final Long _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          _result.setCreatedAt(_tmpCreatedAt);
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
  public List<DownloadFile> queryAll() {
    final String _sql = "SELECT * FROM download_file";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_id");
        final int _columnIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_id");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfTotalBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_bytes");
        final int _columnIndexOfCurrentBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_bytes");
        final int _columnIndexOfBackdropPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backdrop_path");
        final int _columnIndexOfEpisodePic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_pic");
        final int _columnIndexOfEpisodeRuntime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_runtime");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<DownloadFile> _result = new ArrayList<DownloadFile>();
        while (_stmt.step()) {
          final DownloadFile _item;
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpEpisodeId;
          if (_stmt.isNull(_columnIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = (int) (_stmt.getLong(_columnIndexOfEpisodeId));
          }
          final String _tmpDownloadId;
          if (_stmt.isNull(_columnIndexOfDownloadId)) {
            _tmpDownloadId = null;
          } else {
            _tmpDownloadId = _stmt.getText(_columnIndexOfDownloadId);
          }
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Integer _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final Integer _tmpProgress;
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null;
          } else {
            _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          }
          final Integer _tmpTotalBytes;
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null;
          } else {
            _tmpTotalBytes = (int) (_stmt.getLong(_columnIndexOfTotalBytes));
          }
          final Integer _tmpCurrentBytes;
          if (_stmt.isNull(_columnIndexOfCurrentBytes)) {
            _tmpCurrentBytes = null;
          } else {
            _tmpCurrentBytes = (int) (_stmt.getLong(_columnIndexOfCurrentBytes));
          }
          final String _tmpBackdropPath;
          if (_stmt.isNull(_columnIndexOfBackdropPath)) {
            _tmpBackdropPath = null;
          } else {
            _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath);
          }
          final String _tmpEpisodePic;
          if (_stmt.isNull(_columnIndexOfEpisodePic)) {
            _tmpEpisodePic = null;
          } else {
            _tmpEpisodePic = _stmt.getText(_columnIndexOfEpisodePic);
          }
          final Integer _tmpEpisodeRuntime;
          if (_stmt.isNull(_columnIndexOfEpisodeRuntime)) {
            _tmpEpisodeRuntime = null;
          } else {
            _tmpEpisodeRuntime = (int) (_stmt.getLong(_columnIndexOfEpisodeRuntime));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          _item = new DownloadFile(_tmpVideoId,_tmpEpisodeId,_tmpDownloadId,_tmpDownloadUrl,_tmpFilePath,_tmpFileName,_tmpStatus,_tmpSourceType,_tmpProgress,_tmpTotalBytes,_tmpCurrentBytes,_tmpBackdropPath,_tmpEpisodePic,_tmpEpisodeRuntime,_tmpTitle,_tmpDuration,_tmpRoleId);
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          _item.setId(_tmpId);
          final Long _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
