/*
 * Receives the Content-Length header that VideoController.fetchFileSize requested for the proxied
 * play URL, then formats it as a file size. On the UI thread it rewrites the server info row and
 * puts the size in front of the runtime. An empty body, a non-numeric body or a failed request
 * leaves the row untouched.
 */
package com.syvenor.mobile;

import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.ProgressUtil;
import com.syvenor.utils.AppUtils;

import okhttp3.Request;

public class FileSizeCallback implements HttpUtil.HttpCallback {
    public FileSizeCallback(VideoController controller) {
        this.controller = controller;
    }

    private final VideoController controller;

    @Override
    public void onSuccess(String response) {
        // A null or empty header value skips the update. A NumberFormatException from a
        // non-numeric value is swallowed by the catch below.
        if (response != null && !response.isEmpty()) {
            try {
                long contentLength = Long.parseLong(response);
                String fileSize = AppUtils.formatFileSize(contentLength);
                controller.activity.runOnUiThread(() -> showFileSize(fileSize));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        ProgressUtil.reportProgress(this, progress);
    }

    public final void showFileSize(String size) {
        // updateInfoText resets both info rows first, so the duration row is rebuilt from scratch
        // and does not repeat an earlier size.
        controller.updateInfoText();
        String formattedRuntime = AppUtils.formatRuntime(controller.videoInfo.getRuntime());
        // When the video's source type is 3, the runtime shown is the current episode's runtime
        // instead of the whole video's.
        String episode = controller.videoInfo.getSourceType() == 3 ? AppUtils.formatRuntime(String.valueOf(controller.currentEpisode.getRuntime())) : formattedRuntime;
        controller.binding.tvServerDuration.setText(size + " - " + episode);
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
