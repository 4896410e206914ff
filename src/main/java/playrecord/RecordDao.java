/*
 * Declares the playback-record storage that PlayRecordManager uses: lookup by video id and role or
 * by id, listing by key, insert, update and delete.
 */
package playrecord;

import com.syvenor.record.entity.RecordEntity;

import java.util.List;

public interface RecordDao {
    List findRecords(int id, String roleId);

    List findRecordsByKey(String key);

    RecordEntity findRecord(int id, String roleId);

    RecordEntity findRecordById(int id);

    void insertRecord(RecordEntity record);

    void deleteRecord(RecordEntity record);

    void updateRecord(RecordEntity record);
}
