package com.syvenor.ui.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.ImportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import manager.ServerManager;
import xyz.netfly.R;

// The IPTV screen (after the app's start): a playlist URL of the stub server typed in is
// imported and listed with its channels; a URL that is no M3U playlist is refused with a toast.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class IptvActivityTest {
    private String base;

    @Before
    public void setUp() {
        base = AppStart.prepare();
        DatabaseHelper.instance = null;
        // The app has started (the splash has run) before any screen opens.
        AppStart.launch();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    private static IptvActivity openAddPanel() {
        IptvActivity iptv = AppStart.open(IptvActivity.class, null);
        assertEquals(View.VISIBLE, iptv.emptyPanel.getRoot().getVisibility());
        // The phone import page is served while the screen is open.
        assertTrue(ImportServer.getInstance().isRunning());
        iptv.emptyPanel.addButton.performClick();
        AppStart.waitUntil(() -> iptv.importPanel.getRoot().getVisibility() == View.VISIBLE && iptv.emptyPanel.getRoot().getVisibility() == View.GONE, 5_000);
        iptv.importPanel.manualButton.performClick();
        AppStart.waitUntil(() -> iptv.addPanel.getRoot().getVisibility() == View.VISIBLE, 5_000);
        return iptv;
    }

    @Test
    public void playlistUrlImportedAndListed() throws Exception {
        IptvActivity iptv = openAddPanel();
        iptv.addPanel.nameInput.setText("Stub TV");
        iptv.addPanel.urlInput.setText(base + "/files/iptv.m3u");
        iptv.addPanel.submitButton.performClick();

        AppStart.waitUntil(() -> iptv.servers.size() == 1 && iptv.listPanel.getRoot().getVisibility() == View.VISIBLE, 15_000);
        ServerEntity server = iptv.servers.get(0);
        assertEquals("Stub TV", server.getServerName());
        AppStart.waitUntil(() -> iptv.listPanel.recyclerView.findViewHolderForAdapterPosition(0) != null, 5_000);
        View row = iptv.listPanel.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Stub TV", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The stored playlist holds the three channels of the stub's file.
        String playlist = new String(Files.readAllBytes(new File(server.getPath()).toPath()), StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        for (ServerManager.Channel channel : ServerManager.parse(playlist)) names.add(channel.name);
        assertEquals(List.of("Metro News", "Arena One", "Family Films"), names);
        assertEquals(base + "/files/live-101.wav", ServerManager.parse(playlist).get(0).url);
    }

    @Test
    public void notAPlaylistIsRefused() {
        IptvActivity iptv = openAddPanel();
        iptv.addPanel.nameInput.setText("Broken");
        iptv.addPanel.urlInput.setText(base + "/files/sub-1001-en.srt");
        iptv.addPanel.submitButton.performClick();

        AppStart.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15_000);
        assertEquals(iptv.getString(R.string.playlist_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(iptv.servers.isEmpty());
        assertTrue(ServerManager.getInstance().getServers().isEmpty());
        assertEquals(View.VISIBLE, iptv.addPanel.getRoot().getVisibility());
    }
}
