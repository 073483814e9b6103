package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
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
        ft.getView().findViewById(R.id.ft_button_zip).performClick();
        idle();
        press(dialogTitled(AppStrings.getInstance().zipTitle), DialogInterface.BUTTON_NEUTRAL);
    }

    private AlertDialog zipList(FileTransferFragment ft) {
        zip(ft);
        return dialogTitled(AppStrings.getInstance().zipDialogTitle);
    }

    private static Set<String> entries(File zip) throws Exception {
        Set<String> names = new TreeSet<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements();) {
                names.add(e.nextElement().getName().replaceFirst("^[0-9]+", ""));
            }
        }
        return names;
    }

    @Test
    public void zipsTheChosenImagesThenSendsTheZip() throws Exception {
        write("DCIM/a.jpg", new byte[2048]);
        write("DCIM/sub/b.png", new byte[100]);
        write("notes.txt", new byte[10]);
        FileTransferFragment ft = open();
        ft.getView().findViewById(R.id.ft_button_send).performClick();
        assertEquals(AppStrings.getInstance().infoTitle, title(latestDialog()));

        AlertDialog list = zipList(ft);
        String[] items = new String[list.getListView().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(list.getListView().getItemAtPosition(i));
        }
        int a = items[0].startsWith("a.jpg") ? 0 : 1;
        assertEquals("a.jpg" + AppStrings.getInstance().sizeSeparator + "2" + AppStrings.getInstance().kilobyteUnit, items[a]);
        list.getListView().setItemChecked(a, true);
        press(list, DialogInterface.BUTTON_POSITIVE);
        File zip = RecoveryUtil.getInstance().zipOutputFile;
        assertEquals(storage(AppStrings.getInstance().zipFolderName), zip.getParentFile());
        assertEquals(new TreeSet<>(java.util.Arrays.asList("a.jpg")), entries(zip));

        press(dialogTitled(AppStrings.getInstance().instructionsAction), DialogInterface.BUTTON_POSITIVE);
        dialogTitled(AppStrings.getInstance().storageWarningTitle);
        ft.getView().findViewById(R.id.ft_button_send).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(zip), send.getParcelableExtra(Intent.EXTRA_STREAM));

        press(zipList(ft), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(new TreeSet<>(java.util.Arrays.asList("a.jpg", "b.png")), entries(zip));
    }

    @Test
    public void withoutImagesZipSaysThereAreNone() throws Exception {
        write("notes.txt", new byte[10]);
        FileTransferFragment ft = open();
        zip(ft);
        assertEquals(AppStrings.getInstance().noFilesMessage, message(dialogTitled(AppStrings.getInstance().sendAction)));
    }
}
