/*
 * Exercises the file transfer screen over files written to test storage: chosen images are zipped
 * into one file under the zip folder, and that file is then sent through a chooser. open reaches
 * the screen through drawer row 3. zip presses the screen's zip button and then the neutral button
 * of the dialog that follows. zipList goes on to the dialog that lists the images to pick, and
 * entries reads back the names in the written zip. RecoveryUtil.zipOutputFile carries the zip from
 * the zipping step to the send step.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: zip chosen images, then send the zip. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    private FileTransferFragment open() {
        Activity_Main main = startMain();
        ((ListView) main.findViewById(R.id.activity_leftdrawer)).performItemClick(null, 3, 3);
        idle();
        return (FileTransferFragment) RecoveryUtil.getInstance().currentFragment;
    }

    /** The zip button, then the zip choice of its dialog, which lists the images to pick from. */
    private void zip(FileTransferFragment ft) {
        // idle runs queued main-thread work so the zip dialog exists before dialogTitled looks for
        // it.
        ft.getView().findViewById(R.id.ft_button_zip).performClick();
        idle();
        press(dialogTitled(AppStrings.getInstance().zipTitle), DialogInterface.BUTTON_NEUTRAL);
    }

    private AlertDialog zipList(FileTransferFragment ft) {
        zip(ft);
        return dialogTitled(AppStrings.getInstance().zipDialogTitle);
    }

    /** Entry names without the index that zipFiles puts before each. */
    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements();) {
                // Leading digits are removed only at the start of a name, so "0a.jpg" becomes
                // "a.jpg". Sorting afterwards makes the check independent of entry order in the
                // zip.
                names.add(e.nextElement().getName().replaceFirst("^[0-9]+", ""));
            }
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void zipsTheChosenImagesThenSendsTheZip() throws Exception {
        write("DCIM/a.jpg", new byte[2048]);
        write("DCIM/sub/b.png", new byte[100]);
        write("Pictures/b.png", new byte[100]);
        write("notes.txt", new byte[10]);
        FileTransferFragment ft = open();
        // Before any zip exists, the send button shows an info dialog rather than a chooser.
        ft.getView().findViewById(R.id.ft_button_send).performClick();
        assertEquals(AppStrings.getInstance().infoTitle, title(latestDialog()));

        AlertDialog list = zipList(ft);
        // The picker lists images from subfolders too and leaves out notes.txt, giving 3 rows:
        // a.jpg and the two b.png files from different folders.
        String[] items = new String[list.getListView().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(list.getListView().getItemAtPosition(i));
        }
        // A row reads name, separator, size in KB and unit, so the 2048-byte a.jpg appears as
        // a.jpg, the separator, "2" and the unit.
        int a = Arrays.asList(items).indexOf("a.jpg" + AppStrings.getInstance().sizeSeparator + "2" + AppStrings.getInstance().kilobyteUnit);
        assertEquals(3, items.length);
        list.getListView().setItemChecked(a, true);
        // Only the checked row, a.jpg, goes into the zip.
        press(list, DialogInterface.BUTTON_POSITIVE);
        File zip = RecoveryUtil.getInstance().zipOutputFile;
        assertEquals(storage(AppStrings.getInstance().zipFolderName), zip.getParentFile());
        assertEquals(Arrays.asList("a.jpg"), entries(zip));

        // Zipping is followed by an instructions dialog. The storage warning must then be showing,
        // since dialogTitled has to find it, before send is pressed.
        press(dialogTitled(AppStrings.getInstance().instructionsAction), DialogInterface.BUTTON_POSITIVE);
        dialogTitled(AppStrings.getInstance().storageWarningTitle);
        ft.getView().findViewById(R.id.ft_button_send).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(zip), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The picker's neutral button zips every listed image without any being checked, written
        // to the same zipOutputFile path read below.
        press(zipList(ft), DialogInterface.BUTTON_NEUTRAL);
        // same-named images stay apart in the zip
        assertEquals(Arrays.asList("a.jpg", "b.png", "b.png"), entries(zip));
    }

    @Test
    public void withoutImagesZipSaysThereAreNone() throws Exception {
        write("notes.txt", new byte[10]);
        FileTransferFragment ft = open();
        zip(ft);
        // With no images, the zip choice shows a dialog titled with the send action, and its
        // message says there are no files.
        assertEquals(AppStrings.getInstance().noFilesMessage, message(dialogTitled(AppStrings.getInstance().sendAction)));
    }
}
