/*
 * Runs SplashActivity with and without storage permission. When granted, the splash scans the
 * statuses folder into the MediaLists image, video and all lists, sorted by extension. When not
 * granted, it requests the permission with code 1234 and waits for the answer; the denied answer,
 * with no WhatsApp folder present, brings up an error dialog. In both cases opensMainIn4s checks
 * that nothing has started at 3.9 s and that MainActivity has started by 4 s.
 */
package com.app.satussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import unnamed.MediaLists;

/** The splash: the status scan, then MainActivity 4 s later. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void opensMainIn4s(SplashActivity splash) {
        Storage.idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Storage.idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedScansStatusesByKindThenOpensMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String a = Storage.file(Storage.STATUSES + "a.jpg"), b = Storage.file(Storage.STATUSES + "b.PNG"),
                c = Storage.file(Storage.STATUSES + "c.jpeg"), d = Storage.file(Storage.STATUSES + "d.mp4");
        // The lists are set to null first, so the checks below pass only if the scan assigns new
        // lists.
        MediaLists.imagePaths = MediaLists.videoPaths = MediaLists.allPaths = null;
        SplashActivity splash = splash();
        // The lists are compared as sets because the test does not pin the scan order.
        assertEquals(Set.of(a, b, c), new HashSet<>(MediaLists.imagePaths));
        assertEquals(List.of(d), MediaLists.videoPaths);
        assertEquals(Set.of(a, b, c, d), new HashSet<>(MediaLists.allPaths));
        opensMainIn4s(splash);
    }

    @Test
    public void deniedAnswerStillScansAndNoFolderShowsErrorThenMain() {
        SplashActivity splash = splash();
        assertEquals(1234, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Consumes the activity that the permission request started, so the later null checks see
        // only new starts.
        shadowOf(splash).getNextStartedActivity(); // the permission prompt
        Storage.idle(4000);
        // With no answer yet, 4 s pass and nothing opens: the countdown starts only after the
        // answer.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // -1 is PackageManager.PERMISSION_DENIED; no folder exists, so the error dialog shows, and
        // MainActivity follows 4 s later.
        splash.onRequestPermissionsResult(1234, new String[0], new int[]{-1, -1});
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("WhatsApp not Found !", message.getText().toString());
        opensMainIn4s(splash);
    }
}
