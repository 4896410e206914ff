package playrecord;

import com.syvenor.record.entity.RecordEntity;

import java.util.List;

/**
 * 回调接口
 */
public interface RecordCallback {
    /**
     * 获取播放记录回调
     */
    void onRecordLoaded(RecordEntity record);

    /**
     * 获取播放记录列表回调
     */
    void onRecordsByIdLoaded(List records);

    /**
     * 按条件获取播放记录列表回调
     */
    void onRecordsByKeyLoaded(List records);
}
