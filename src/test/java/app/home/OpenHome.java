package app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.bean.CmsCategory;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.PreferenceStore;


import app.home.category.CategoryFragment;

/**
 * Opens the Home shell the way the launcher does (splash, then Home once its data init is done)
 * and reaches the pages of its home tab. Call AppStart.prepare() first.
 */
public final class OpenHome {

    private OpenHome() {
    }

    /** Runs the splash; returns the intent it opens Home with. */
    public static Intent launch() {
        PreferenceStore.getInstance().putString("sp_language", "en-US");
        Intent next = AppStart.launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Home from the splash's intent, waited for until its home tab is shown. */
    public static HomeActivity home(Intent next) {
        HomeActivity home = AppStart.open(HomeActivity.class, next);
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("home") != null, 30_000);
        AppStart.settle(300);
        return home;
    }

    public static HomeActivity open() {
        return home(launch());
    }

    public static CategoryFragment homeTab(HomeActivity home) {
        return (CategoryFragment) home.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** The page of a source type shown under the category strip (null when not added). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(CategoryFragment categories, int sourceType) {
        return (T) categories.getChildFragmentManager().findFragmentByTag("fragment" + sourceType);
    }

    /** Clicks the category of a source type in the strip, as a user does. */
    public static void select(CategoryFragment categories, int sourceType) {
        int position = -1;
        for (int i = 0; i < categories.categories.size(); i++) {
            if (((CmsCategory) categories.categories.get(i)).getSourceType() == sourceType) {
                position = i;
            }
        }
        RecyclerView strip = categories.binding.categoryRecycler;
        AppStart.waitUntil(() -> strip.getChildCount() > 0, 5_000);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppStart.waitUntil(() -> page(categories, sourceType) != null, 5_000);
        AppStart.settle(300);
    }
}
