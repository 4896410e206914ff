/*
 * Handles the tag-based video search response. The payload is first decoded into a map, and its
 * "list" entry is then decoded into VideoJoin objects. At most six of them are appended to the
 * controller's relatedList before the adapter is refreshed on the UI thread. If the map is null or
 * empty, or has no "list" entry or a null one, nothing changes. A failure is only logged.
 */
package com.syvenor.mobile;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import adapter.CreditVideoAdapter;

import app.api.ApiCallback;

import java.util.List;
import java.util.Map;

public class TagVideosCallback implements ApiCallback {
    public TagVideosCallback(VideoController controller, CreditVideoAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    private final VideoController controller;
    private final CreditVideoAdapter adapter;

    @Override
    public void onFailure(String errorMsg) {
        VideoLog.error(errorMsg);
    }

    @Override
    public void onSuccess(Object entity) {
        handleResult((BaseModel) entity);

    }

    public void handleResult(BaseModel model) {

        if (model != null && model.getData() != null) {
            // Serializing getData back to JSON lets Gson turn whatever structure the model holds
            // into a plain map.
            Map<String, Object> relatedVideos = new Gson().fromJson(new Gson().toJson(model.getData()), new TypeToken<Map<String, Object>>() {
            }.getType());
            if (relatedVideos == null || relatedVideos.isEmpty() || !relatedVideos.containsKey("list") || relatedVideos.get("list") == null)
                return;

            // The "list" value is still a generic structure after the first decode, so it goes
            // through Gson a second time.
            List<VideoJoin> videoJoins = new Gson().fromJson(new Gson().toJson(relatedVideos.get("list")), new TagVideoListTypeToken().getType());
            // This uses the same six-item cap as the related-videos callback, so both sources fill
            // the three-column grid in the same way.
            controller.relatedList.addAll(videoJoins.subList(0, Math.min(videoJoins.size(), 6)));
            controller.activity.runOnUiThread(adapter::notifyDataSetChanged);
        }
    }
}
