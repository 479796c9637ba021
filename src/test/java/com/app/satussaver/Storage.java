package com.app.satussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/** Test input on the test's own external storage, the main looper's clock, what the app shows. */
final class Storage {
    static final String STATUSES = "WhatsApp/Media/.Statuses/";
    static final String SAVED_IMAGES = "StatusSaver/Status Images/";
    static final String SAVED_VIDEOS = "StatusSaver/Status Videos/";

    /** Makes the file at a path under external storage, holding its own name. */
    static String file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(file.getName().getBytes());
        }
        return file.getPath();
    }

    static File at(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity, checked to be of the given class. */
    static Intent started(Class<?> activity) {
        Intent next = next();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What the app picked for the next started share reads from it, checked to be of the given type. */
    static String sent(String type) throws IOException {
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            return new String(in.readAllBytes());
        }
    }

    /** The file that the pager's page on screen was decoded from. */
    static String shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                BitmapDrawable image = (BitmapDrawable) ((ImageView) page).getDrawable();
                return shadowOf(image.getBitmap()).getCreatedFromPath();
            }
        }
        return null;
    }
}
