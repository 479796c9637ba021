/*
 * Opens HomeActivity over files made in the test's statuses folder and inspects its two tab pages
 * through the fragments of the pager adapter. open() and page() are also used by RecentTileTest
 * and SavedScreenTest. The tests check tile counts per kind with mixed-case extensions, the empty
 * state when the folder exists but holds nothing, and an intro dialog that stores a flag in MyPref
 * so that it shows only once.
 */
package com.app.satussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TabPagerAdapter;

/** The Recent screen: tabs over the status folder, the empty state and the intro dialog. */
@RunWith(RobolectricTestRunner.class)
public class RecentScreenTest {

    static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work the activity posted during setup, so the tabs and grids are filled before
        // they are read.
        Storage.idle(10);
        return home;
    }

    static View page(HomeActivity home, int tab) {
        TabPagerAdapter adapter = (TabPagerAdapter) home.viewPager.getAdapter();
        // The test reads this fragment's view, so it relies on getItem giving the fragment already
        // on screen.
        Fragment fragment = adapter.getItem(tab);
        return fragment.getView();
    }

    @Test
    public void tabsShowOneTilePerStatusOfTheirKind() throws Exception {
        // Three image extensions and two video extensions in mixed case; counts of 3 and 2 show
        // that case is ignored.
        Storage.file(Storage.STATUSES + "a.jpg");
        Storage.file(Storage.STATUSES + "b.PNG");
        Storage.file(Storage.STATUSES + "c.jpeg");
        Storage.file(Storage.STATUSES + "d.mp4");
        Storage.file(Storage.STATUSES + "e.MP4");
        HomeActivity home = open();

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("IMAGES", tabs.getTabAt(0).getText());
        assertEquals("VIDEOS", tabs.getTabAt(1).getText());
        GridView images = page(home, 0).findViewById(R.id.grid);
        GridView videos = page(home, 1).findViewById(R.id.grid);
        assertEquals(3, images.getAdapter().getCount());
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals(View.GONE, page(home, 0).findViewById(R.id.img).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyState() {
        // The folder exists but is empty, so both tabs show the img placeholder and their grids
        // get no adapter.
        Storage.at(Storage.STATUSES).mkdirs();
        HomeActivity home = open();
        for (int tab = 0; tab < 2; tab++) {
            assertEquals(View.VISIBLE, page(home, tab).findViewById(R.id.img).getVisibility());
            assertNull(((GridView) page(home, tab).findViewById(R.id.grid)).getAdapter());
        }
    }

    @Test
    public void introShowsOnceAndNeverOnceSeen() {
        HomeActivity home = open();
        // After 2 s the intro is showing, and MyPref holds 1 under "id".
        Storage.idle(2000);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertTrue(intro.findViewById(R.id.downlaod).isShown());
        assertEquals(1, home.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("id", 0));

        intro.dismiss();
        // A second open with the same preferences shows no new dialog: the latest dialog is still
        // the first intro.
        open();
        Storage.idle(2000);
        assertEquals(intro, ShadowDialog.getLatestDialog());
    }
}
