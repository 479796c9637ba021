/*
 * Follows the start of the app as the launcher would: it resolves the package's launch intent from
 * the manifest, builds that activity and checks that it is SplashActivity. It then advances the
 * main looper 4 s, takes the MainActivity intent that the splash started, builds MainActivity from
 * it and advances another 4 s before checking that its three entries are visible.
 */
package com.app.satussaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the manifest's launcher activity, storage granted, then MainActivity after 4 s. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensMainActivityWithItsThreeEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the splash starts, so the splash does not
        // ask for them as it does in SplashTest.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the resolved component, so the test follows whatever
        // the manifest declares.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets whatever MainActivity posts in its first 4 s run before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (int id : new int[]{R.id.rl1, R.id.rl2, R.id.rl3}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }
}
