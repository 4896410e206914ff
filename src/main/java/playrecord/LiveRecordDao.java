/*
 * Declares the live-channel storage calls that PlayRecordManager makes: favorites and play
 * histories are found by id and role, listed by a key, inserted, updated and deleted.
 */
package playrecord;

import com.syvenor.record.entity.LiveFavorite;
import com.syvenor.record.entity.LiveHistory;

import java.util.List;

public interface LiveRecordDao {
    LiveFavorite findFavorite(int id, String roleId);

    List queryFavorites(String key);

    List queryHistories(String key);

    void insertFavorite(LiveFavorite live);

    void deleteHistory(LiveHistory live);

    void deleteFavorite(LiveFavorite live);

    void updateHistory(LiveHistory live);

    LiveHistory findHistory(int id, String roleId);

    LiveHistory findHistoryById(int id);

    void addNewHistory(LiveHistory live);
}
