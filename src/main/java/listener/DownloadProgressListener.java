package listener;

/**
 * Progress of a download: the video or episode id, its status and the percent done.
 */
public interface DownloadProgressListener {
    void onProgress(int id, int status, int progress);
}
