package app.home.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.CmsCategory;
import com.syvenor.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.OpenHome;
import app.home.featured.SeriesPage;
import app.recommend.RecommendFragment;

// The home tab of Home lists For You, Live TV, Series, Movies and Kids, opens on For You and
// swaps the page below when another category is clicked.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @Test
    public void homeTabListsCategoriesAndSwitchesPage() {
        HomeActivity home = OpenHome.open();
        CategoryFragment categories = OpenHome.homeTab(home);

        List<Integer> types = new ArrayList<>();
        for (Object c : categories.categories) {
            types.add(((CmsCategory) c).getSourceType());
        }
        assertEquals(Arrays.asList(1, 6, 3, 2, 5), types);
        assertTrue(OpenHome.page(categories, 1) instanceof RecommendFragment);

        OpenHome.select(categories, 3);
        assertTrue(OpenHome.page(categories, 3) instanceof SeriesPage);
        assertNull(OpenHome.page(categories, 1));
        assertEquals(2, categories.selectedIndex);
    }
}
