/*
 * Builds ForegroundFrameLayout instances, measures and lays them out at exactly 100x50 and draws
 * them onto a bitmap canvas, then reads where the foreground drawable was placed. draw() is the
 * shared path: it records in the drawn list the order in which the child and the foreground paint,
 * and returns the foreground so a test can check its bounds. The tests compare the foreground's
 * bounds with the padding counted inside and outside, check that the inflated layout declares a
 * ripple foreground, and check that a foreground swapped in after a layout is still placed.
 */
package com.app.satussaver;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import unnamed.ForegroundFrameLayout;

/** The foreground: from the layout, placed by its gravity, drawn over the children. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundFrameLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> drawn = new ArrayList<>();

    /** Draws a 100x50 frame, padded 1,2,3,4, with a child and a 20x10 foreground at BOTTOM|RIGHT. */
    private Drawable draw(boolean insidePadding) {
        // The initializer block sets foregroundInsidePadding before any measure, layout or draw
        // reads it.
        ForegroundFrameLayout frame = new ForegroundFrameLayout(context) {{ foregroundInsidePadding = insidePadding; }};
        frame.addView(new View(context) {
            @Override protected void onDraw(Canvas c) { drawn.add("child"); }
        });
        // The 20x10 intrinsic size gives the gravity something to place, and draw only records its
        // turn instead of painting.
        Drawable foreground = new ColorDrawable() {
            @Override public int getIntrinsicWidth() { return 20; }
            @Override public int getIntrinsicHeight() { return 10; }
            @Override public void draw(Canvas c) { drawn.add("foreground"); }
        };
        frame.setForeground(foreground);
        frame.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        frame.setPadding(1, 2, 3, 4);
        frame.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 100, 50);
        frame.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return foreground;
    }

    @Test
    public void foregroundIsDrawnOverTheChildrenWhereItsGravityPutsIt() {
        // The foreground declared on frmsave in list_gallery must inflate to a RippleDrawable.
        ForegroundFrameLayout save = LayoutInflater.from(context).inflate(R.layout.list_gallery, null).findViewById(R.id.frmsave);
        assertTrue(save.getForeground() instanceof RippleDrawable);
        // With padding counted inside, the box is the whole 100x50, so BOTTOM|RIGHT puts the 20x10
        // drawable at 80..100 across and 40..50 down.
        assertEquals(new Rect(80, 40, 100, 50), draw(true).getBounds());
        assertEquals(List.of("child", "foreground"), drawn);
    }

    @Test
    public void aForegroundSetAfterLayoutIsPlacedAtTheNextDraw() {
        ForegroundFrameLayout frame = new ForegroundFrameLayout(context);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        Drawable later = new ColorDrawable();
        // Both passes use the same size, so layout sees no size change; the second foreground can
        // only get its bounds when the frame draws.
        for (Drawable foreground : new Drawable[]{new ColorDrawable(), later}) {
            frame.setForeground(foreground);
            frame.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            frame.layout(0, 0, 100, 50);
            frame.draw(canvas);
        }
        // The expected bounds are the whole frame, since this frame has no padding.
        assertEquals(new Rect(0, 0, 100, 50), later.getBounds());
    }

    @Test
    public void outsidePaddingTheForegroundIsInsetByThePadding() {
        // Outside the padding the box spans 1..97 across (100 - 3) and 2..46 down (50 - 4), so the
        // 20x10 drawable lands at 77..97 and 36..46.
        assertEquals(new Rect(77, 36, 97, 46), draw(false).getBounds());
    }
}
