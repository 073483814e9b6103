/*
 * Drives the file browser fragment through its real UI over files written to test storage. open
 * selects drawer row 2 and takes the fragment that RecoveryUtil reports as current. rows reads the
 * adapter's items as strings, tap clicks a row by its shown name, and menu hands a context-menu
 * item to the fragment as a long press would. The tests check listing order, hidden dot files,
 * entering and leaving folders with back, and opening a file as a VIEW intent. They also check the
 * info, rename, delete and send actions, each of which reloads the list.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Job 6: the file browser on real folders. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /**
     * Each test sets this from open before calling rows, tap or menu, since all three read it.
     */
    private RecoveryFileBrowserFragment fb;

    private RecoveryFileBrowserFragment open() {
        Activity_Main main = startMain();
        ((ListView) main.findViewById(R.id.activity_leftdrawer)).performItemClick(null, 2, 2);
        idle();
        return (RecoveryFileBrowserFragment) RecoveryUtil.getInstance().currentFragment;
    }

    private List<String> rows() {
        ListAdapter adapter = fb.getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    private void tap(String name) {
        // The position comes from the name as listed now. Callers pass only names that rows
        // currently shows, because indexOf would give -1 otherwise.
        fb.getListView().performItemClick(null, rows().indexOf(name), 0);
        idle();
    }

    /** The context menu's item on the row of name, as a long press hands it in. */
    private void menu(int itemId, String name) {
        // The position is looked up at call time, so the action hits whichever row holds that name
        // after earlier reloads.
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, rows().indexOf(name), 0);
        // getMenuInfo is overridden so the fragment receives the same AdapterContextMenuInfo a
        // long press on that row attaches.
        fb.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        idle();
    }

    @Test
    public void listsEntersOpensAndGoesBack() throws Exception {
        write("Zeta/photo.jpg", new byte[10]);
        write("Alpha/notes.txt", new byte[10]);
        write(".hidden", new byte[1]);
        storage("Empty").mkdirs();
        fb = open();
        // Rows are in name order, the empty folder is listed, and the dot file .hidden is left
        // out.
        assertEquals(Arrays.asList("Alpha", "Empty", "Zeta"), rows());

        tap("Empty");
        // Inside an empty folder the listing holds a single row carrying the folder's own name.
        assertEquals(Arrays.asList("Empty"), rows());
        fb.getActivity().onBackPressed();
        idle();
        tap("Zeta");
        assertEquals(Arrays.asList("photo.jpg"), rows());
        tap("photo.jpg");
        // The tap starts a VIEW intent whose type comes from the .jpg extension and whose data is
        // the file URI.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        assertEquals(Uri.fromFile(storage("Zeta/photo.jpg")), view.getData());
        fb.getActivity().onBackPressed();
        idle();
        assertEquals(Arrays.asList("Alpha", "Empty", "Zeta"), rows());
        // at the top, back stays there and says so
        fb.getActivity().onBackPressed();
        idle();
        // Back at the root leaves lastRootPath equal to externalRootPath and shows a toast
        // carrying the browser's name.
        assertEquals(RecoveryUtil.getInstance().externalRootPath, RecoveryUtil.getInstance().lastRootPath);
        assertEquals(AppStrings.getInstance().fileBrowserFragmentName, awaitToast());
    }

    @Test
    public void contextMenuActsOnTheFileAndReloads() throws Exception {
        write("b.txt", new byte[2048]);
        File c = write("c.jpg", new byte[4]);
        storage("Folder").mkdirs();
        fb = open();

        menu(R.id.contextmenu_info, "b.txt");
        AlertDialog info = latestDialog();
        assertEquals(AppStrings.getInstance().infoTitle, title(info));
        // 2048 bytes appear as "2 KB" right after the size label and its colon, so sizes are shown
        // at 1024 bytes to the KB.
        assertTrue(message(info), message(info).startsWith(AppStrings.getInstance().sizeLabel + ":2 KB"));

        menu(R.id.contextmenu_rename, "b.txt");
        AlertDialog rename = latestDialog();
        // The rename dialog's custom view is an EditText prefilled with the current name.
        EditText name = (EditText) org.robolectric.Shadows.shadowOf(rename).getView();
        assertEquals("b.txt", name.getText().toString());
        name.setText("renamed.txt");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertTrue(storage("renamed.txt").exists());
        // After the positive button, the file is renamed on disk and the list reloads in name
        // order under the new name.
        assertEquals(Arrays.asList("Folder", "c.jpg", "renamed.txt"), rows());

        menu(R.id.contextmenu_delete, "renamed.txt");
        // In the delete dialog it is the neutral button that confirms, removing the file and
        // reloading the list.
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(storage("renamed.txt").exists());
        assertEquals(Arrays.asList("Folder", "c.jpg"), rows());

        menu(R.id.contextmenu_filetransfer, "c.jpg");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(c), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Sending a folder instead of a file opens no chooser and switches to the file transfer
        // screen, tagged "ft".
        menu(R.id.contextmenu_filetransfer, "Folder");
        assertEquals("ft", RecoveryUtil.getInstance().currentFragment.getTag());
    }
}
