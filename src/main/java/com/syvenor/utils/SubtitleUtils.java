/*
 * Fetches a video's subtitle list from the API and passes it to a callback, retrying after
 * failures while the video id stays in pendingIds. fetchSubtitlesAsync marks the id and starts the
 * request on a worker thread. A failed request schedules another one second later on the main
 * looper, and removePending ends that chain. Whenever the callback runs, it gets a non-null list,
 * which is empty when nothing usable came back.
 */
package com.syvenor.utils;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.CmsSubtitle;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SubtitleUtils {

    /**
     * Created lazily by getInstance under a double-checked lock; volatile publishes the finished
     * object.
     */
    public static volatile SubtitleUtils instance;
    /**
     * Ids whose failed requests are retried. fetchSubtitlesAsync adds an id only if it is absent,
     * and only removePending takes it out; success does not.
     */
    public final List<Integer> pendingIds = new ArrayList<>();

    public static SubtitleUtils getInstance() {
        if (instance == null) {
            synchronized (SubtitleUtils.class) {
                if (instance == null) {
                    instance = new SubtitleUtils();
                }
            }
        }
        return instance;
    }

    public interface SubtitleCallback {
        void onSubtitlesLoaded(List<CmsSubtitle> subtitles);      // 成功加载
    }

    /**
     * Each call creates its own single-thread executor; shutdown lets the request task run and
     * then ends the thread.
     */
    public void fetchSubtitlesAsync(int videoId, SubtitleCallback callback) {
        if (!pendingIds.contains(videoId)) {
            pendingIds.add(videoId);
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> fetchSubtitles(videoId, callback));
        executor.shutdown();
    }


    /**
     * When called directly, without the id in pendingIds, a failed request is not retried and the
     * callback never runs.
     */
    public void requestSubtitles(int videoId, SubtitleCallback callback) {
        ApiClient.getInstance().getSubtitles( videoId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                parseSubtitles((BaseModel) data);
            }

            private void parseSubtitles(BaseModel data) {
                if (data == null || data.getData() == null) {
                    if (callback != null) {
                        callback.onSubtitlesLoaded(new ArrayList<>());
                    }
                }else {
                    try {
                        // Each entry needs a string name, url and type, or it is skipped. A value
                        // of another type throws ClassCastException, which the catch turns into an
                        // empty list.
                        List<Map<String, Object>> subtitles = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<List<Map<String, Object>>>(){}.getType());
                        List<CmsSubtitle> cmsSubtitles = new ArrayList<>();
                        for (Map<String, Object> subtitle : subtitles) {
                            String name = (String) subtitle.get("name");
                            String url = (String) subtitle.get("url");
                            String type = (String) subtitle.get("type");
                            if (name != null && url != null && type != null) {
                                // Only the video id, name, url and type are set; the other
                                // constructor arguments are null.
                                CmsSubtitle cmsSubtitle = new CmsSubtitle(null, videoId, name, url, type, null, null, null);
                                cmsSubtitles.add(cmsSubtitle);
                            }
                        }

                        if (cmsSubtitles.isEmpty()) {
                            if (callback != null) {
                                callback.onSubtitlesLoaded(new ArrayList<>());
                            }
                        }else {
                            if (callback != null) {
                                callback.onSubtitlesLoaded(cmsSubtitles);
                            }
                        }
                    } catch (Exception e) {
                        VideoLog.logError("parse subtitles error: " + e + ", videoId: " + videoId);
                        VideoLog.logError(e.getMessage());
                        if (callback != null) {
                            callback.onSubtitlesLoaded(new ArrayList<>());
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Retries after 1000 ms on the main thread, and keeps repeating every second for
                // as long as the id stays pending.
                new Handler(MyApplication.getAppContext().getMainLooper()).postDelayed(() -> requestIfPending(videoId, callback), 1000);
            }

            /**
             * 如果id仍在pendingIds中，递归请求
             * @param id 视频ID
             * @param cb 请求回调
             */
            private void requestIfPending(int id, SubtitleCallback cb) {
                if (pendingIds.contains(id)) {
                    // 仅当id仍在队列中时才继续递归
                    requestSubtitles(id, cb);
                }
            }
        });
    }

    public final void fetchSubtitles(int videoId, SubtitleCallback callback) {
        requestSubtitles(videoId, callback); // 请求字幕
    }

    /**
     * Removes the first entry equal to videoId. Passing the boxed Integer selects
     * List.remove(Object) rather than removal by index. Breaking right after the removal keeps the
     * for-each from touching the changed list, which would throw ConcurrentModificationException.
     */
    public void removePending(int videoId) {
        if (pendingIds.isEmpty()) {
            return;
        }
        for (Integer id : pendingIds) {
            if (id == videoId) {
                pendingIds.remove(id);
                break;
            }
        }

    }
}
