/*
 * Exercises single tiles of the Recent grids. home() makes two images and two videos in the
 * statuses folder and opens HomeActivity, and tile() builds a fresh tile from a grid's adapter.
 * The tests click the save, share and icon buttons, then check the file copied to a save folder,
 * the toast, the share intent read back through Storage.sent, and the DetailActivity or
 * VideoViewActivity that a tap opens. Each status file holds its own name, so the bytes of a copy
 * or shared stream show which status was used. Tiles run from the end of the scanned list: with
 * two entries, tile 0 is index 1.
 */
package com.app.satussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.MediaLists;

/** The Recent screen's tiles: save, share, and the image and video views they open. */
@RunWith(RobolectricTestRunner.class)
public class RecentTileTest {

    /** FileProvider keeps the storage roots it first read, and each test has its own storage. */
    @Before
    public void forgetSharedRoots() throws Exception {
        // The field is private and static, so it is reached by reflection; if it is missing,
        // getDeclaredField throws and every test in this class fails.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static HomeActivity home() throws Exception {
        for (String name : new String[]{"a.jpg", "b.png", "c.mp4", "d.mp4"}) {
            Storage.file(Storage.STATUSES + name);
        }
        // open() idles the looper, so the scan and both tabs are ready when a test starts.
        return RecentScreenTest.open();
    }

    private static View tile(HomeActivity home, int tab, int p) {
        GridView grid = RecentScreenTest.page(home, tab).findViewById(R.id.grid);
        // A null convertView makes the adapter build a new tile for position p, whatever the grid
        // has laid out.
        return grid.getAdapter().getView(p, null, grid);
    }

    private static ArrayList<String> list(int tab) {
        return tab == 0 ? MediaLists.imagePaths : MediaLists.videoPaths;
    }

    /** Name of the one file in a save folder, checked to hold that status's bytes (its name). */
    private static String saved(String dir) throws Exception {
        String[] names = Storage.at(dir).list();
        // The save folder holds exactly one file, and its bytes equal its name, as Storage.file
        // wrote them.
        assertEquals(1, names.length);
        assertEquals(names[0], new String(Files.readAllBytes(Storage.at(dir + names[0]).toPath())));
        return names[0];
    }

    @Test
    public void saveCopiesTheTilesStatusWithAToast() throws Exception {
        HomeActivity home = home();
        String[] dirs = {Storage.SAVED_IMAGES, Storage.SAVED_VIDEOS};
        String[] toasts = {"Image Downloaded", "Video Downloaded"};
        for (int tab = 0; tab < 2; tab++) {
            // Tile 0 shows the last of the two list entries, index 1, which is what the copy must
            // match.
            View tile = tile(home, tab, 0);
            // Recent tiles hide delete and show share and save.
            assertEquals(View.GONE, tile.findViewById(R.id.imgdelete).getVisibility());
            assertEquals(View.VISIBLE, tile.findViewById(R.id.imgshare).getVisibility());
            assertEquals(View.VISIBLE, tile.findViewById(R.id.frmsave).getVisibility());
            tile.findViewById(R.id.imgsave).performClick();
            assertEquals(new File(list(tab).get(1)).getName(), saved(dirs[tab]));
            assertEquals(toasts[tab], ShadowToast.getTextOfLatestToast());
            // With its source deleted, a second save of the same tile must fail and show the
            // failure toast.
            new File(list(tab).get(1)).delete();
            tile.findViewById(R.id.imgsave).performClick();
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareSendsTheTilesStatus() throws Exception {
        HomeActivity home = home();
        String[] types = {"image/*", "video/*"};
        for (int tab = 0; tab < 2; tab++) {
            for (int p = 0; p < 2; p++) {
                tile(home, tab, p).findViewById(R.id.imgshare).performClick();
                // Tile p shows list index 1 - p: tile 0 shares index 1, tile 1 shares index 0.
                assertEquals(new File(list(tab).get(1 - p)).getName(), Storage.sent(types[tab]));
            }
        }
    }

    @Test
    public void imageTileOpensDetailShowingAndDownloadingIt() throws Exception {
        HomeActivity home = home();
        tile(home, 0, 1).findViewById(R.id.imgIcon).performClick();
        Intent intent = Storage.started(DetailActivity.class);
        // Tile 1 sends its position 1, and the detail page shows imagePaths.get(0): with two
        // images, 2 - 1 - 1 = 0, the same reversal the grids use.
        assertEquals(1, intent.getIntExtra("Id", -1));
        assertEquals("recent", intent.getStringExtra("Is_From"));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        Storage.idle(10);
        String shown = Storage.shown(detail.findViewById(R.id.viewpager));
        assertEquals(MediaLists.imagePaths.get(0), shown);
        assertEquals("Stories", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        detail.findViewById(R.id.btnDownload).performClick();
        assertEquals(new File(shown).getName(), saved(Storage.SAVED_IMAGES));
        assertEquals("Image Downloaded", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnShare).performClick();
        assertEquals(new File(shown).getName(), Storage.sent("image/*"));
        // Deleting the shown file makes the next download fail with the failure toast.
        new File(shown).delete();
        detail.findViewById(R.id.btnDownload).performClick();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());

        // An intent carrying only Is_From "true" opens the saved view: its own title, and no
        // download button.
        Intent fromSaved = new Intent().putExtra("Is_From", "true");
        detail = Robolectric.buildActivity(DetailActivity.class, fromSaved).setup().get();
        assertEquals("Saved Stories", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btnDownload).getVisibility());
    }

    @Test
    public void videoTileOpensItsViewWhoseDownloadCopiesIt() throws Exception {
        HomeActivity home = home();
        tile(home, 1, 0).findViewById(R.id.imgIcon).performClick();
        Intent intent = Storage.started(VideoViewActivity.class);
        // Video tile 0 passes index 1 as the "path" extra, with Is_From "false".
        assertEquals(MediaLists.videoPaths.get(1), intent.getStringExtra("path"));
        assertEquals("false", intent.getStringExtra("Is_From"));

        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        download(video);
        assertEquals(new File(MediaLists.videoPaths.get(1)).getName(), saved(Storage.SAVED_VIDEOS));
        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.btnShare).performClick();
        assertEquals(new File(MediaLists.videoPaths.get(1)).getName(), Storage.sent("video/*"));
        new File(MediaLists.videoPaths.get(1)).delete();
        download(video);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    /** Taps download and waits for the copy; the progress dialog shows until it is done. */
    private static void download(VideoViewActivity video) throws Exception {
        video.findViewById(R.id.btnDownload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must be up while the copy runs.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The copy task runs on the serial executor: a task queued after it runs once it is done.
        FutureTask<Object> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // Waits at most 10 s; if the copy never ends, get throws TimeoutException and the test
        // fails.
        after.get(10, TimeUnit.SECONDS);
        // AsyncTask hands its result to the main looper, so the looper must run before the dialog
        // is closed and the toast shows.
        Storage.idle(10);
        assertFalse(progress.isShowing());
    }
}
