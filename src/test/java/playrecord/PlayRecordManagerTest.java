package playrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.syvenor.AppStart;
import com.syvenor.record.entity.RecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Play records in Room play_record.db (v11), saved and read through PlayRecordManager the
// way the player does (saves queued on the manager's worker, reads on a worker thread).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the storage needs no app start-up
public class PlayRecordManagerTest {
    Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlayRecordManager.instance = null;
    }

    static RecordEntity played(int position, double subtitleDelay, int hardwareDecode) {
        return RecordEntity.make("Episode 2", 7, 3, position, "2025-01-02 10:00:00.000", 5400,
                "/p/7.jpg", "", 3, "tt0007", subtitleDelay, 1, 2, hardwareDecode);
    }

    @Test
    public void playerSavesThenResumesOneRecordPerVideo() throws Exception {
        PlayRecordManager manager = PlayRecordManager.getInstance(app);
        manager.initialize();
        manager.saveRecord(played(1200, 1.5, 1));
        manager.saveRecord(played(2400, -0.5, 0));
        manager.fetchAllRecords(); // queued after the saves, so they are done

        RecordEntity record = AppStart.read(() -> manager.getRecord(7, ""));
        assertEquals(Integer.valueOf(2400), record.getPlayTime());
        assertEquals(Double.valueOf(-0.5), record.getSubtitleDelay());
        assertEquals(Integer.valueOf(0), record.getHardwareDecode());
        assertEquals(Integer.valueOf(2), record.getEpisodeNumber());
        List<RecordEntity> series = AppStart.read(() -> manager.getRecords(3, ""));
        assertEquals(1, series.size());
        assertNull(AppStart.read(() -> manager.getRecord(8, "")));

        manager.removeRecord(record.getId());
        assertEquals(0, manager.fetchAllRecords().size());
    }

    @Test
    public void upgradeFromVersion1KeepsRecords() throws Exception {
        // play_record as it was at version 1 (see the migrations in PlayRecordDatabase)
        app.getDatabasePath("play_record.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("play_record.db"), null);
        old.execSQL("CREATE TABLE play_record (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, "
                + "series_id INTEGER, play_time INTEGER, update_date TEXT, total_time INTEGER, video_pic TEXT)");
        old.execSQL("INSERT INTO play_record (video_id, series_id, play_time, update_date, total_time, video_pic) "
                + "VALUES (5, 0, 100, '2020-05-01', 3600, '/p/5.jpg')");
        old.setVersion(1);
        old.close();

        PlayRecordManager manager = PlayRecordManager.getInstance(app);
        manager.initialize();
        RecordEntity record = AppStart.read(() -> manager.recordDao.findRecordById(1));
        assertEquals(Integer.valueOf(5), record.getVideoId());
        assertEquals(Integer.valueOf(100), record.getPlayTime());
        assertEquals(Integer.valueOf(1), record.getHardwareDecode()); // default of migration 10 to 11
        assertEquals(Integer.valueOf(0), record.getSourceType());     // default of migration 4 to 5
        assertNull(record.getRoleId());
        assertEquals(0, manager.getHistories().size());
    }
}
