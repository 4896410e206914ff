/*
 * Declares the storage operations DownloadManager uses to save, update, delete, find by URL and
 * list download records.
 */
package app.download;

import com.syvenor.download.DownloadFile;

import java.util.List;

public interface DownloadRepository {
    void saveRecord(DownloadFile record);

    void updateRecord(DownloadFile record);

    void deleteRecord(DownloadFile record);

    DownloadFile findByUrl(String downloadUrl);

    List<DownloadFile> queryAll();
}
