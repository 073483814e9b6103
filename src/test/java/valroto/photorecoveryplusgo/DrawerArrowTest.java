/*
 * Renders the drawer-arrow drawable into a bitmap at a given progress and reads its shape back by
 * counting painted runs down single pixel columns, so no reference image is needed. draw builds
 * the drawable in an AppCompat light theme and paints it black on a transparent square bitmap.
 * runsDown turns one column into the number of separate strokes it crosses. The test compares
 * those counts at the centre and at equal offsets either side of it.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.c.a.DrawerArrowDrawable;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: the drawer-arrow drawable draws three bars at progress 0 and an arrow at 1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerArrowTest {

    /**
     * The themed context supplies the attributes the drawable's constructor reads. The intrinsic
     * width is used for both sides, so the bitmap is square and exactly covers the bounds.
     */
    private static Bitmap draw(float progress) {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        DrawerArrowDrawable arrow = new DrawerArrowDrawable(themed);
        arrow.setColor(Color.BLACK);
        int size = arrow.getIntrinsicWidth();
        arrow.setBounds(0, 0, size, size);
        arrow.setProgress(progress);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        arrow.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Runs of painted pixels down column x. */
    private static int runsDown(Bitmap bitmap, int x) {
        int runs = 0;
        boolean inRun = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Only the alpha byte is tested because the background is transparent. A pixel counts
            // as painted above 128, so faint antialiased edges neither add a run nor split one.
            boolean painted = (bitmap.getPixel(x, y) >>> 24) > 128;
            // A run is counted where a painted pixel follows an unpainted one. For example, off,
            // on, on, off, on gives 2.
            if (painted && !inRun) {
                runs++;
            }
            inRun = painted;
        }
        return runs;
    }

    @Test
    public void barsAtZeroArrowAtOne() {
        Bitmap bars = draw(0f);
        int middle = bars.getWidth() / 2;
        // At progress 0 the centre column crosses the three bars. Equal counts 4 pixels to either
        // side show that the bars span the centre.
        assertEquals(3, runsDown(bars, middle));
        assertEquals(runsDown(bars, middle - 4), runsDown(bars, middle + 4));

        Bitmap arrow = draw(1f);
        assertEquals(1, runsDown(arrow, middle));
        // the head sits on one side only: two strokes there, the bare shaft on the other
        int left = runsDown(arrow, middle - arrow.getWidth() / 6);
        int right = runsDown(arrow, middle + arrow.getWidth() / 6);
        // The failure message shows both counts as left:right, for example 3:1 or 1:1.
        assertTrue(left + ":" + right, Math.max(left, right) == 3 && Math.min(left, right) == 1);
    }
}
