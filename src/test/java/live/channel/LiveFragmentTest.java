package live.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.TagLive;
import com.syvenor.ui.live.tablet.LivePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.binding.ItemTagVideoBinding;

// The live tab on Home on a tablet: rows of channel cards per category, the favourites row,
// and a card that opens the player.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h600dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class LiveFragmentTest {

    @Test
    public void rowsShowCategoriesAndFavouritesAndCardsPlay() {
        LiveTab tab = LiveTab.open();
        LiveFragment live = tab.fragment;
        assertFalse(live.tagList.isEmpty());
        for (TagLive row : live.tagList) {
            assertFalse(row.getVideoList().isEmpty());
        }

        // A favourite made on the player shows up as its own row when the tab comes back.
        LiveChannelBean first = live.tagList.get(0).getVideoList().get(0);
        playrecord.PlayRecordManager.getInstance(tab.home).addFavorite(first);
        live.refreshFavoriteTag();
        assertEquals(-1, live.tagList.get(1).getTagId());
        assertEquals(first.getId(), live.tagList.get(1).getVideoList().get(0).getId());

        ItemTagVideoBinding firstRow = ItemTagVideoBinding.bind(AppStart.row(live.binding.rvTagVideos, 0));
        AppStart.row(firstRow.rvTagVideos, 0).performClick();

        Intent player = shadowOf(tab.home).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), player.getComponent().getClassName());
        LiveChannelBean channel = player.getParcelableExtra("channel");
        assertEquals(first.getId(), channel.getId());
    }
}
