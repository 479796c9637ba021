package com.app.satussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The main screen: its entries, exit prompt and menu links; the how-to page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a menu item; returns the link of the ACTION_VIEW it starts. */
    private static String pick(MainActivity main, int item) {
        // If the pick starts nothing, getNextStartedActivity gives null and the next line fails
        // with a NullPointerException.
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Only links of these schemes can be opened from now on. */
    static void viewer(String... schemes) {
        Context app = RuntimeEnvironment.getApplication();
        // With checks on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException; the setting stays on the application for the rest of the
        // test.
        shadowOf((android.app.Application) app).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        ComponentName viewer = new ComponentName("viewer", "viewer.V");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        // The filter needs the DEFAULT category to match implicit VIEW intents, and it matches
        // only the given schemes.
        pm.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = main();
        int[] ids = {R.id.howuse, R.id.recent_strory, R.id.save_stories};
        Class<?>[] screens = {HowtouseActivity.class, SaveStatusActivity.class, HomeActivity.class};
        // Entries and screens pair by index: recent_strory opens SaveStatusActivity, and
        // save_stories opens HomeActivity.
        for (int i = 0; i < 3; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksAndYesExits() {
        MainActivity main = main();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Are you sure you want to exit?", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main looper before checking that the activity
        // is finishing.
        Storage.idle(10);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirLinks() throws Exception {
        MainActivity main = main();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());
        for (int id : new int[]{R.id.action_more, R.id.action_rate, R.id.action_feedback}) assertNotNull(menu.findItem(id));
        // All three schemes are registered, so each menu link opens and can be read back.
        viewer("http", "https", "market");
        assertTrue(pick(main, R.id.action_more).startsWith("https://play.google.com/store/"));
        assertEquals("market://details?id=com.app.satussaver", pick(main, R.id.action_rate));
        assertEquals("http://privacy.example/", pick(main, R.id.action_feedback));
    }

    @Test
    public void privacyNeedsAViewerAndRateFallsBackToTheWeb() {
        // With no viewer registered, the privacy item starts nothing; once only http resolves,
        // rate starts its http store link instead of the market one.
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        assertNull(shadowOf(main).getNextStartedActivity());
        viewer("http");
        assertEquals("http://play.google.com/store/apps/details?id=com.app.satussaver", pick(main, R.id.action_rate));
    }

    @Test
    public void howtoShowsTheAboutPage() throws Exception {
        HowtouseActivity howto = Robolectric.buildActivity(HowtouseActivity.class).setup().get();
        WebView web = howto.findViewById(R.id.webview);
        assertEquals("file:///android_asset/aboutus.html", shadowOf(web).getLastLoadedUrl());
        // read() gives -1 on an empty stream, so a positive first byte shows that the asset exists
        // and is not empty.
        assertTrue(howto.getAssets().open("aboutus.html").read() > 0);
    }
}
