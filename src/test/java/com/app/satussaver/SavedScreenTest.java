/*
 * Tests SaveStatusActivity, reached as a user would: saved() builds MainActivity, taps
 * recent_strory and builds the activity from the intent that the tap started. grid() and tap()
 * reach tiles through the fragments of pagerAdapter, and nth() maps a tile position to its file by
 * counting from the end of the folder listing. The tests cover counts per tab, a tile opening
 * DetailActivity in saved mode, the share and rate intents, an image saved on the Recent screen
 * showing up here, and deleting an image after a prompt and a video after one tap.
 */
package com.app.satussaver;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Saved screen: tabs over the saved files, a tile's detail, share/rate, delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedScreenTest {

    private static SaveStatusActivity saved(Intent start) {
        // start is null for a fresh launch, or the intent HomeActivity started on back, to check
        // that the return path leads to the same screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(R.id.recent_strory).performClick();
        return Robolectric.buildActivity(SaveStatusActivity.class, Storage.started(SaveStatusActivity.class)).setup().get();
    }

    private static GridView grid(SaveStatusActivity s, int tab) {
        return s.pagerAdapter.getItem(tab).getView().findViewById(R.id.grid);
    }

    private static void tap(GridView g, int tile, int id) {
        // Builds a fresh tile, clicks the button, then runs what the click posted to the main
        // looper.
        g.getAdapter().getView(tile, null, g).findViewById(id).performClick();
        Storage.idle(10);
    }

    /** The file that tile p shows: listing order, from the end. */
    private static String nth(String dir, int p) {
        String[] names = Storage.at(dir).list();
        // With names [x, y], tile 0 is y (names[1]) and tile 1 is x (names[0]).
        return Storage.at(dir + names[names.length - p - 1]).getPath();
    }

    /** After a delete of two saved files: gone is off the disk, and the folder and the tab hold one. */
    private static void assertOnlyOneLeft(SaveStatusActivity s, int tab, String dir, String gone) {
        // The grid is read again here, so the count reflects the adapter after the delete.
        assertFalse(new java.io.File(gone).exists());
        assertEquals(1, Storage.at(dir).list().length);
        assertEquals(1, grid(s, tab).getAdapter().getCount());
    }

    @Test
    public void tabsShowSavedFilesAndATileOpensItsImage() throws Exception {
        for (String f : new String[]{"a.jpg", "b.png", "c.jpeg"}) Storage.file(Storage.SAVED_IMAGES + f);
        Storage.file(Storage.SAVED_VIDEOS + "d.mp4");
        Storage.file(Storage.SAVED_VIDEOS + "e.mp4");
        // Three saved images and two saved videos, so the tabs show 3 and 2 tiles.
        SaveStatusActivity s = saved(null);
        assertEquals(3, grid(s, 0).getAdapter().getCount());
        assertEquals(2, grid(s, 1).getAdapter().getCount());

        // Tile 1 opens DetailActivity with Id 1 and Is_From "true"; the page shown is names[3 - 1
        // - 1], which is names[1].
        tap(grid(s, 0), 1, R.id.imgIcon);
        Intent open = Storage.started(DetailActivity.class);
        assertEquals(1, open.getIntExtra("Id", -1));
        assertEquals("true", open.getStringExtra("Is_From"));
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        Storage.idle(10);
        assertEquals(View.GONE, d.findViewById(R.id.btnDownload).getVisibility());
        assertEquals(nth(Storage.SAVED_IMAGES, 1), Storage.shown(d.viewPager));
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        SaveStatusActivity s = saved(null);
        s.findViewById(R.id.btnShare).performClick();
        // Share starts an intent that carries the ACTION_SEND in EXTRA_INTENT; its text names the
        // app's store details id.
        Intent send = Storage.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.app.satussaver"));
        s.findViewById(R.id.btnRateus).performClick();
        // With no viewer registered, rate starts the market link; once only http resolves, it
        // starts the http store link instead.
        Intent rate = Storage.next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.app.satussaver", rate.getDataString());
        MainScreenTest.viewer("http");
        s.findViewById(R.id.btnRateus).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.app.satussaver", Storage.next().getDataString());
    }

    @Test
    public void imageSavedOnRecentShowsOnSavedScreen() throws Exception {
        Storage.file(Storage.STATUSES + "s.jpg");
        HomeActivity home = RecentScreenTest.open();
        // Saves Recent image tile 0; back on home then starts MainActivity, whose intent the next
        // step passes to saved().
        tap((GridView) RecentScreenTest.page(home, 0).findViewById(R.id.grid), 0, R.id.imgsave);
        home.onBackPressed();
        SaveStatusActivity s = saved(Storage.started(MainActivity.class));
        assertEquals(1, grid(s, 0).getAdapter().getCount());
        // With one saved image, the img placeholder on the image tab is hidden.
        assertEquals(View.GONE, s.pagerAdapter.getItem(0).getView().findViewById(R.id.img).getVisibility());
    }

    @Test
    public void deleteImageAsksAndRemovesItOnlyOnYes() throws Exception {
        Storage.file(Storage.SAVED_IMAGES + "a.jpg");
        Storage.file(Storage.SAVED_IMAGES + "b.jpg");
        SaveStatusActivity s = saved(null);
        // The path is taken before the delete, because the listing changes afterwards.
        String gone = nth(Storage.SAVED_IMAGES, 0);
        tap(grid(s, 0), 0, R.id.imgdelete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete image?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves both files on disk and both tiles in the grid.
        ask.getButton(BUTTON_NEGATIVE).performClick();
        Storage.idle(10);
        assertEquals(2, Storage.at(Storage.SAVED_IMAGES).list().length);
        assertEquals(2, grid(s, 0).getAdapter().getCount());

        tap(grid(s, 0), 0, R.id.imgdelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        Storage.idle(10);
        assertOnlyOneLeft(s, 0, Storage.SAVED_IMAGES, gone);
    }

    @Test
    public void deleteVideoRemovesIt() throws Exception {
        Storage.file(Storage.SAVED_VIDEOS + "a.mp4");
        Storage.file(Storage.SAVED_VIDEOS + "b.mp4");
        SaveStatusActivity s = saved(null);
        String gone = nth(Storage.SAVED_VIDEOS, 0);
        // Deleting a video needs no answer: one tap, then the looper run in tap(), removes it.
        tap(grid(s, 1), 0, R.id.imgdelete);
        assertOnlyOneLeft(s, 1, Storage.SAVED_VIDEOS, gone);
    }
}
