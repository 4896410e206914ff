package com.syvenor.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.MediaServerEntity;
import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.smb.ScratchUtils;
import com.syvenor.utils.smb.ServerRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import base.BaseAdapter2;

import app.binding.FragmentCloudBinding;
import app.home.OpenHome;
import cloud.ui.CloudPage;

// From the cloud tab, a share of a local samba server is added, browsed down to a file, two
// folders are picked and scanned (titles looked up on the stub's metadata service), and the
// showcase of one folder shows the movie found there and opens its detail page, whose Play opens
// the file.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class SmbLibraryTest {
    private LocalSamba samba;

    @Before
    public void setUp() throws Exception {
        String base = AppStart.prepare();
        System.setProperty("tmdb.base", base + "/tmdb/3");
        DatabaseHelper.instance = null;
        ScratchUtils.instance = null;
        ServerRegistry.instance = null;
        samba = new LocalSamba();
        samba.file("Movies/The.Long.Harbor.2019.1080p.mkv");
        samba.file("TV/Harbor Lights S01/Harbor.Lights.S01E02.mkv");
        samba.file("TV/Harbor Lights S01/Harbor.Lights.S02E01.mkv");
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
        samba.stop();
    }

    private static int indexOf(List<MediaServerEntity.MediaServerItems> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) return i;
        }
        return -1;
    }

    /**
     * The OK key on a row, as the row's key listener hands it on: opens a folder (rows take no
     * focus on a tablet, so the key is given to the row's handler directly).
     */
    private static void openRow(SmbFilesActivity files, int position) {
        RecyclerView.ViewHolder holder = files.binding.rvItems.findViewHolderForAdapterPosition(position);
        files.adapter.onItemKey((BaseAdapter2.BindingViewHolder) holder, holder.itemView, KeyEvent.KEYCODE_DPAD_CENTER,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    @Test
    public void shareBrowsedScannedAndShown() {
        HomeActivity home = OpenHome.open();
        AppStart.waitUntil(() -> PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class) != null, 15_000);
        home.binding.llMyCloud.performClick();
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("cloud") != null, 5_000);
        AppStart.settle(300);
        FragmentCloudBinding cloud = ((CloudPage) home.getSupportFragmentManager().findFragmentByTag("cloud")).binding;

        // My shares (none yet), then add one.
        cloud.llCloud.performClick();
        SmbActivity shares = AppStart.open(SmbActivity.class, shadowOf(home).getNextStartedActivity());
        shares.binding.add.performClick();
        SmbAddActivity add = AppStart.open(SmbAddActivity.class, shadowOf(shares).getNextStartedActivity());
        AppStart.waitUntil(() -> add.binding.nameInput.getInputText().startsWith("My SMB Server"), 5_000);
        add.binding.nameInput.input.setText("Home NAS");
        add.binding.serverInput.input.setText("127.0.0.1:" + samba.port);
        add.binding.usernameInput.input.setText("visitor");
        add.binding.passwordInput.input.setText("any");
        add.binding.connect.performClick();
        Intent filesIntent = shadowOf(add).getNextStartedActivity();
        assertEquals("smb://127.0.0.1:" + samba.port + "/", filesIntent.getStringExtra("baseUrl"));

        // The server's shares, then into media/Movies: the movie file is listed.
        SmbFilesActivity files = AppStart.open(SmbFilesActivity.class, filesIntent);
        AppStart.waitUntil(() -> indexOf(files.items, "media") >= 0, 20_000);
        openRow(files, indexOf(files.items, "media"));
        AppStart.waitUntil(() -> indexOf(files.items, "Movies") >= 0 && indexOf(files.items, "TV") >= 0, 20_000);
        openRow(files, indexOf(files.items, "Movies"));
        AppStart.waitUntil(() -> indexOf(files.items, "The.Long.Harbor.2019.1080p.mkv") >= 0, 20_000);
        MediaServerEntity.MediaServerItems movie = files.items.get(indexOf(files.items, "The.Long.Harbor.2019.1080p.mkv"));
        assertEquals("video", movie.getType());
        assertEquals("Home NAS/media/Movies", files.binding.tvTitle.getText().toString());

        // Back to media/, pick both folders (a tap toggles a folder on a tablet) and scan them.
        files.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.waitUntil(() -> indexOf(files.items, "Movies") >= 0 && indexOf(files.items, "TV") >= 0
                && files.binding.rvItems.findViewHolderForAdapterPosition(indexOf(files.items, "TV")) != null, 20_000);
        files.binding.rvItems.findViewHolderForAdapterPosition(indexOf(files.items, "Movies")).itemView.performClick();
        AppStart.waitUntil(() -> files.binding.rvItems.findViewHolderForAdapterPosition(indexOf(files.items, "TV")) != null, 5_000);
        files.binding.rvItems.findViewHolderForAdapterPosition(indexOf(files.items, "TV")).itemView.performClick();
        assertEquals(2, files.selectedItems.size());
        files.binding.btnConfirm.performClick();
        assertTrue(files.isFinishing());

        // My shares lists both folders once the scan is done.
        AppStart.waitUntil(() -> !ScratchUtils.getInstance().scanning && shares.servers.size() == 2, 60_000);
        int moviesRow = shares.servers.get(0).getPath().endsWith("Movies/") ? 0 : 1;
        ServerEntity moviesFolder = shares.servers.get(moviesRow);
        assertEquals("Home NAS", moviesFolder.getServerName());
        // The series folder holds episodes of two seasons, and its title counts both.
        ShowcaseItems series = DatabaseHelper.getInstance().getShowcaseItems(shares.servers.get(1 - moviesRow).getId()).get(0);
        assertEquals(2, series.getSeasonCount());
        AppStart.waitUntil(() -> shares.binding.recyclerView.findViewHolderForAdapterPosition(moviesRow) != null, 5_000);
        shares.binding.recyclerView.findViewHolderForAdapterPosition(moviesRow).itemView.performClick();

        // Its showcase: the movie as the metadata service names it, opening the detail page.
        Intent showcaseIntent = shadowOf(shares).getNextStartedActivity();
        assertEquals(moviesFolder.getId(), showcaseIntent.getIntExtra("serverId", -1));
        ShowcaseListActivity showcase = AppStart.open(ShowcaseListActivity.class, showcaseIntent);
        AppStart.waitUntil(() -> !showcase.items.isEmpty(), 10_000);
        assertEquals("Home NAS", showcase.binding.title.getText().toString());
        ShowcaseItems title = showcase.items.get(0);
        assertEquals("The Long Harbor", title.getTitle());
        assertEquals(2, title.getSourceType());
        assertEquals(501001, title.getTmdbId());
        AppStart.waitUntil(() -> showcase.binding.recyclerView.findViewHolderForAdapterPosition(0) != null, 5_000);
        showcase.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(showcase).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title.getId(), ((ShowcaseItems) detail.getSerializableExtra("showcaseEntity")).getId());

        // The detail page is about that title, and its Play opens the title's file.
        VideoInfoActivity page = AppStart.open(VideoInfoActivity.class, detail);
        assertEquals("The Long Harbor", page.binding.titleText.getText().toString());
        page.binding.playButton.performClick();
        Intent play = AppStart.nextStarted(page, 5_000);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith("Movies/The.Long.Harbor.2019.1080p.mkv"));

        // The share goes away and both folders are rescanned: the listing fails, and the library
        // is kept as it was.
        samba.stop();
        ScratchUtils.getInstance().startScan(files.selectedItems);
        assertEquals(1, DatabaseHelper.getInstance().getShowcaseItems(moviesFolder.getId()).size());
    }
}
