package download;

/**
 * The user confirmed the download.
 */
public interface DownloadCallback {
    void onConfirmed();
}
