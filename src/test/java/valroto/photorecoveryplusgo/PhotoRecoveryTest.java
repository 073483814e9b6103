/*
 * Runs the photo recovery screen's two scan options over images in nested folders and checks what
 * lands in each option's output folder. Before every test, files writes three encoded images, a
 * text file and an empty .nomedia file, then calls enoughRam. start drives the screen as a user
 * would: it ticks the optional SD box, clicks a row, checks the prompt's title, presses neutral
 * and waits for the progress dialog pd to close. Option 0 copies images byte for byte into the
 * folder named by recoveredAllMessage, and option 1 writes PNGs into the one named by
 * recoveredAllMessage2.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: the photo recovery screen's two options on images in nested folders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRecoveryTest {

    @Before
    public void files() throws Exception {
        // These are real encoded bitmaps, which the NATIVE graphics mode allows, so option 1 has
        // actual image data to decode and re-encode.
        image("DCIM/Camera/a.jpg", Bitmap.CompressFormat.JPEG);
        image("DCIM/b.png", Bitmap.CompressFormat.PNG);
        image("Pictures/Old/Deep/c.jpeg", Bitmap.CompressFormat.JPEG);
        write("Documents/notes.txt", "no image".getBytes());
        write(".nomedia", new byte[0]);
        enoughRam();
    }

    /** Picks an option of the "pr" screen and starts it from its dialog, as a user does. */
    private RecoveryMenuFragment start(int option, String title, boolean sdBox) throws Exception {
        startMain();
        RecoveryMenuFragment pr = (RecoveryMenuFragment) RecoveryUtil.getInstance().currentFragment;
        if (sdBox) {
            pr.sdCheckBox.performClick();
            assertTrue(RecoveryUtil.getInstance().scanSecondaryStorage);
        }
        ListView list = pr.getListView();
        // A real row view from the adapter is passed to the click, as a list on a device would
        // pass it.
        View row = list.getAdapter().getView(option, null, list);
        list.performItemClick(row, option, option);
        AlertDialog prompt = latestDialog();
        assertEquals(title, title(prompt));
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        // awaitClosed waits until the scan behind pd is done, so the output folder is complete
        // once it returns.
        awaitClosed(pr.pd);
        assertFalse(pr.pd.isShowing());
        return pr;
    }

    private static String[] names(String folder) {
        String[] names = storage(folder).list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void optionZeroCopiesEveryImageThenLeadsToTheFileBrowser() throws Exception {
        start(0, AppStrings.getInstance().internalScanTitle, false);
        String folder = RecoveryUtil.getInstance().recoveredAllMessage;
        // Only the three images are copied, into one flat folder under their own names. The text
        // file and .nomedia are left out.
        assertArrayEquals(new String[] {"a.jpg", "b.png", "c.jpeg"}, names(folder));
        assertArrayEquals(Files.readAllBytes(storage("DCIM/Camera/a.jpg").toPath()),
                Files.readAllBytes(storage(folder + "/a.jpg").toPath()));

        // After the scan, two dialogs in turn lead to the file browser, tagged "fb".
        press(dialogTitled(AppStrings.getInstance().scanStartedTitle), DialogInterface.BUTTON_POSITIVE);
        press(dialogTitled(AppStrings.getInstance().followUpTitle), DialogInterface.BUTTON_POSITIVE);
        assertEquals("fb", RecoveryUtil.getInstance().currentFragment.getTag());

        // the original is gone: a second run finds the recovered copy itself and keeps its bytes
        byte[] original = Files.readAllBytes(storage("DCIM/Camera/a.jpg").toPath());
        storage("DCIM/Camera/a.jpg").delete();
        start(0, AppStrings.getInstance().internalScanTitle, false);
        assertArrayEquals(original, Files.readAllBytes(storage(folder + "/a.jpg").toPath()));
    }

    @Test
    public void aRecycledRowShowsOnlyWhatItsOwnPositionSets() {
        startMain();
        ListView list = ((RecoveryMenuFragment) RecoveryUtil.getInstance().currentFragment).getListView();
        // One row view is reused for positions 3 and 7. This shows the adapter clears the
        // description and icon that a position doesn't set, rather than keeping the values left
        // from position 0.
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(3, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.listitem_recovery_description)).getText().toString());
        list.getAdapter().getView(7, row, list);
        assertNull(((ImageView) row.findViewById(R.id.listitem_recovery_icon)).getDrawable());
    }

    @Test
    public void optionOneWritesEachImageAsPng() throws Exception {
        start(1, AppStrings.getInstance().sdScanTitle, false);
        String folder = RecoveryUtil.getInstance().recoveredAllMessage2;
        assertArrayEquals(new String[] {"a.jpg", "b.png", "c.jpeg"}, names(folder));
        for (String name : names(folder)) {
            byte[] head = Arrays.copyOf(Files.readAllBytes(new File(storage(folder), name).toPath()), 4);
            // Every output starts with the PNG signature, even those named .jpg or .jpeg, so names
            // are kept while content is re-encoded.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }

    @Test
    public void sdBoxWithoutSecondaryStorageGivesTheInternalResult() throws Exception {
        // With the SD box ticked but no secondary storage, the scan still produces the same three
        // copies in the internal output folder.
        start(0, AppStrings.getInstance().internalScanTitle, true);
        assertArrayEquals(new String[] {"a.jpg", "b.png", "c.jpeg"}, names(RecoveryUtil.getInstance().recoveredAllMessage));
    }
}
