package com.syvenor.ui.live.tablet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.ui.login.NFLoginActivity;
import com.syvenor.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import live.channel.LiveTab;

// Live on a tablet: the live tab's "all channels" page, the player it opens, and the
// channel picker over the player.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h600dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class ChannelListActivityTest {

    /** All-channels page of the live tab, with the channels of category "News" (row 1) listed. */
    private static ChannelListActivity openNews(LiveTab tab) {
        tab.fragment.headerBinding.tvAllChannel.performClick();
        Intent all = shadowOf(tab.home).getNextStartedActivity();
        assertEquals(ChannelListActivity.class.getName(), all.getComponent().getClassName());
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, all).setup().get();
        AppStart.waitUntil(() -> list.binding.categoryList.getAdapter().getItemCount() == 4, 10_000);
        AppStart.row(list.binding.categoryList, 1).performClick();
        AppStart.waitUntil(() -> list.binding.channelList.getAdapter().getItemCount() == 2, 5000);
        return list;
    }

    private static String playing(LivePlayActivity player) {
        return player.binding.controlBar.binding.tvTitle.getText().toString();
    }

    private static void waitPlaying(LivePlayActivity player, String channel) {
        try {
            AppStart.waitUntil(() -> playing(player).equals(channel) && player.binding.videoView.getPlaybackState() == 3, 20_000);
        } catch (AssertionError e) {
            throw new AssertionError("wanted " + channel + ", showing " + playing(player) + " in state " + player.binding.videoView.getPlaybackState(), e);
        }
    }

    // A channel of the list plays; the picker over the player and its next button switch channels.
    @Test
    public void listPlaysAChannelAndThePickerSwitchesIt() {
        LiveTab tab = LiveTab.open();
        ChannelListActivity list = openNews(tab);
        AppStart.row(list.binding.channelList, 0).performClick();

        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        LivePlayActivity player = Robolectric.buildActivity(LivePlayActivity.class, play).setup().get();
        waitPlaying(player, "101 Metro News");

        player.binding.controlBar.getBtnMenu().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(SelectChannelActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        SelectChannelActivity picker = Robolectric.buildActivity(SelectChannelActivity.class, pick.intent).setup().get();
        AppStart.waitUntil(() -> picker.binding.channelList.getAdapter().getItemCount() == 2, 10_000);
        AppStart.row(picker.binding.channelList, 1).performClick();
        assertEquals(100, shadowOf(picker).getResultCode());
        LiveChannelBean chosen = shadowOf(picker).getResultIntent().getParcelableExtra("channel");
        assertEquals(102, (int) chosen.getId());

        shadowOf(player).receiveResult(pick.intent, 100, shadowOf(picker).getResultIntent());
        waitPlaying(player, "102 World Report");

        // The overlay's next button goes on from the last channel of the category to the first.
        player.binding.controlBar.getBtnNext().performClick();
        waitPlaying(player, "101 Metro News");
    }

    // The live gate: signed out without a subscription, a channel opens the sign-in screen
    // instead of the player.
    @Test
    public void signedOutWithoutSubscriptionGoesToSignIn() {
        LiveTab tab = LiveTab.open();
        ChannelListActivity list = openNews(tab);
        PreferenceStore.getInstance().remove("sp_token");
        PreferenceStore.getInstance().remove("sp_check_result");

        AppStart.row(list.binding.channelList, 0).performClick();

        ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NFLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
    }
}
