package live.channel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ui.live.EpgManager;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;

import playrecord.PlayRecordManager;

import org.robolectric.RuntimeEnvironment;

import app.home.category.CategoryFragment;

/**
 * Opens the live tab of Home as a tablet user reaches it: splash, Home (silent sign-in), the
 * home page's category bar, its Live entry (source type 6).
 */
public final class LiveTab {
    public HomeActivity home;
    public LiveFragment fragment;

    public static LiveTab open() {
        AppStart.prepare();
        // Live history and favourites live in files that outlast a test: start with none.
        PlayRecordManager.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("play_record.db");
        LiveManager.instance = null;
        EpgManager.instance = null;
        PreferenceStore.getInstance().putString("sp_language", "en-US");
        LiveTab tab = new LiveTab();
        Intent next = AppStart.launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        tab.home = AppStart.open(HomeActivity.class, next);
        AppStart.waitUntil(CommonUtils::isLoggedIn, 20_000);
        AppStart.waitUntil(() -> tab.home.getSupportFragmentManager().findFragmentByTag("home") != null, 30_000);
        CategoryFragment categories = (CategoryFragment) tab.home.getSupportFragmentManager().findFragmentByTag("home");
        AppStart.waitUntil(() -> !categories.categories.isEmpty(), 10_000);
        int live = -1;
        for (int i = 0; i < categories.categories.size(); i++) {
            if (categories.categories.get(i).getSourceType() == 6) live = i;
        }
        CategoryFragment.selectTab(categories, live);
        AppStart.waitUntil(() -> categories.getChildFragmentManager().findFragmentByTag("fragment6") != null, 5000);
        tab.fragment = (LiveFragment) categories.getChildFragmentManager().findFragmentByTag("fragment6");
        AppStart.waitUntil(() -> tab.fragment.dataLoaded, 15_000);
        return tab;
    }
}
