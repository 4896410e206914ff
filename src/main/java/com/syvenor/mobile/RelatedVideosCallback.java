/*
 * Handles the related-videos API response. The generic payload goes through Gson a second time to
 * become a VideoJoin list. At most its first six items are appended to the controller's shared
 * relatedList, and the adapter is refreshed on the UI thread. A failure is only logged.
 */
package com.syvenor.mobile;

import com.google.gson.Gson;
import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import adapter.CreditVideoAdapter;

import app.api.ApiCallback;

import java.util.List;

public class RelatedVideosCallback implements ApiCallback {
    public RelatedVideosCallback(VideoController controller, CreditVideoAdapter adapter) {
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
            // Serializing getData back to JSON lets Gson map whatever generic structure it holds
            // onto VideoJoin objects.
            List<VideoJoin> relatedVideos = new Gson().fromJson(new Gson().toJson(model.getData()), new RelatedVideosTypeToken().getType());
            // The upper bound caps the result at six items: 10 results give items 0 to 5, and 4
            // results give all 4.
            controller.relatedList.addAll(relatedVideos.subList(0, Math.min(relatedVideos.size(), 6)));
            controller.activity.runOnUiThread(adapter::notifyDataSetChanged);
        }
    }
}
