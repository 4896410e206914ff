package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.syvenor.download.DownloadDatabase;
import com.syvenor.download.DownloadFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

// J37: a queued download is stored in Room local_video.db the way DownloadManager does it, found
// again by its URL, updated with progress and removed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the storage needs no app start-up
public class DownloadRepositoryTest {

    @Test
    public void downloadRecordRoundTrip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadDatabase database = DownloadDatabase.getDatabase(app);
        DownloadRepository repository = database.getDownloadFileDao();
        String url = "turbo://movie-7";
        DownloadFile file = new DownloadFile(7, null, "", url, "/data/video/m7/m7.mp4", "m7", 42, 2,
                0, 0, 0, "/b/7.jpg", "/b/7.jpg", null, "Movie 7", "1h 30m", "en");
        List<DownloadFile> all = Executors.newSingleThreadExecutor().submit(() -> {
            repository.saveRecord(file);
            DownloadFile saved = repository.findByUrl(url);
            saved.setStatus(46);
            saved.setProgress(100);
            saved.setCurrentBytes(2048);
            repository.updateRecord(saved);
            return repository.queryAll();
        }).get();
        assertEquals(1, all.size());
        DownloadFile stored = all.get(0);
        assertEquals(Integer.valueOf(46), stored.getStatus());
        assertEquals(Integer.valueOf(100), stored.getProgress());
        assertEquals(Integer.valueOf(7), stored.getVideoId());
        assertNull(stored.getEpisodeId());
        assertEquals("Movie 7", stored.getTitle());

        List<DownloadFile> left = Executors.newSingleThreadExecutor().submit(() -> {
            repository.deleteRecord(stored);
            return repository.queryAll();
        }).get();
        assertEquals(0, left.size());
        database.close();
    }
}
