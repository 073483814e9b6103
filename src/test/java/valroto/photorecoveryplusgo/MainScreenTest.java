/*
 * Checks the main activity's navigation and dialogs. Each drawer row is compared with the fragment
 * tag RecoveryUtil records and the fragment that the fragment manager holds. It covers the action
 * bar's back, instruction, home and exit items, the quick-instructions dialog for the current
 * screen with its links, and permission result handling. RecoveryUtil is a shared singleton, so
 * tests drive the activity and then read its current fragment and paths, after idle has let
 * fragment transactions finish. assertView is shared with other tests to check VIEW intents by
 * URI.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2, 3 and 4: the drawer and action bar, quick instructions, permissions. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each int in the results arrays passed to handlePermissionResult answers the permission at
     * the same index here.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    @Test
    public void drawerRowsAndActionBarItemsDoWhatSelectItemSays() throws Exception {
        storage("DCIM").mkdirs();
        Activity_Main main = startMain();
        ListView drawer = (ListView) main.findViewById(R.id.activity_leftdrawer);
        // The index matches the drawer row. Row 0 opens the instructions dialog rather than a
        // fragment, hence null, while rows 1 to 4 each show the fragment with that tag.
        String[] tags = {null, "pr", "fb", "ft", "rec"};
        for (int row = 1; row < tags.length; row++) {
            drawer.performItemClick(null, row, row);
            idle();
            assertEquals(tags[row], RecoveryUtil.getInstance().currentFragment.getTag());
            // assertSame shows that the singleton's current fragment is the very instance the
            // fragment manager holds under that tag.
            assertSame(RecoveryUtil.getInstance().currentFragment, main.getFragmentManager().findFragmentByTag(tags[row]));
        }
        drawer.performItemClick(null, 0, 0);
        idle();
        assertEquals(AppStrings.getInstance().instructionsTitle, title(latestDialog()));

        // the file browser: into a folder, then the action bar's back goes up again
        drawer.performItemClick(null, 2, 2);
        idle();
        RecoveryFileBrowserFragment fb = (RecoveryFileBrowserFragment) RecoveryUtil.getInstance().currentFragment;
        String root = RecoveryUtil.getInstance().externalRootPath;
        // The DCIM folder made at the start is the only entry in the root, so row 0 enters it.
        fb.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(root + "/DCIM", RecoveryUtil.getInstance().lastRootPath);
        ShadowActivity shadow = shadowOf(main);
        shadow.clickMenuItem(R.id.actionbar_back);
        idle();
        assertEquals(root, RecoveryUtil.getInstance().lastRootPath);

        shadow.clickMenuItem(R.id.actionbar_instruction);
        // With the file browser showing, the instruction item shows the file browser's own
        // instructions.
        assertEquals(AppStrings.getInstance().fileBrowserInstructions, message(latestDialog()));

        // the toggle opens the drawer; its slide advances frame by frame, as drawing would
        shadow.clickMenuItem(android.R.id.home);
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms give the slide about a second of main-looper time. computeScroll
        // advances the slide the way a draw pass would.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertTrue(layout.isDrawerOpen(drawer));

        shadow.clickMenuItem(R.id.actionbar_exit);
        assertTrue(main.isFinishing());

        Activity_Main second = startMain();
        ((ListView) second.findViewById(R.id.activity_leftdrawer)).performItemClick(null, 5, 5);
        assertTrue(second.isFinishing());
    }

    @Test
    public void quickInstructionsFitTheScreenAndOpenItsPages() {
        startMain();
        // the call at start only cleared firstLaunch
        assertNull(latestDialog());
        RecoveryUtil util = RecoveryUtil.getInstance();
        util.showQuickInstructions();
        AlertDialog dialog = latestDialog();
        assertEquals(AppStrings.getInstance().photoRecoveryInstructions, message(dialog));
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        // The neutral button opens the more-apps page and the negative button the store page for
        // the current screen.
        assertView(AppStrings.getInstance().moreAppsUri, nextStarted());
        util.showQuickInstructions();
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertView(AppStrings.getInstance().defaultStoreUri, nextStarted());

        // Switching to the screen titled videoBinTitle changes both the message and the negative
        // button's page shown by the same call.
        util.switchFragment(util.context, AppStrings.getInstance().videoBinTitle);
        idle();
        util.showQuickInstructions();
        assertEquals(AppStrings.getInstance().videoBinInstructions, message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertView(AppStrings.getInstance().videoBinPageUri, nextStarted());
    }

    @Test
    public void permissionResultsShowRationaleOrDeniedDialog() {
        Activity_Main main = startMain();
        RecoveryUtil util = RecoveryUtil.getInstance();
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        util.handlePermissionResult(1, PERMISSIONS, new int[] {granted, granted, granted});
        util.handlePermissionResult(2, PERMISSIONS, new int[] {denied, denied, denied});
        // Neither all granted under code 1 nor all denied under code 2 shows any dialog.
        assertNull(latestDialog());

        // This request is kept so the later one can be shown to be a new request made by the
        // rationale's positive button.
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        // A denied permission for which a rationale should be shown leads to the rationale dialog;
        // pressing it asks again with code 1 and keeps the activity open.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, true);
        util.handlePermissionResult(1, PERMISSIONS, new int[] {granted, denied, granted});
        AlertDialog rationale = latestDialog();
        assertEquals(AppStrings.getInstance().permissionRationaleTitle, title(rationale));
        press(rationale, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
        assertTrue(!main.isFinishing());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, false);
        // Once no rationale is to be shown, a denial leads to the denied dialog, whose positive
        // button finishes the activity.
        util.handlePermissionResult(1, PERMISSIONS, new int[] {denied, denied, granted});
        AlertDialog deniedDialog = latestDialog();
        assertEquals(AppStrings.getInstance().permissionDeniedTitle, title(deniedDialog));
        press(deniedDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    /**
     * The data is compared as a string so a Uri can be matched against a plain string;
     * String.valueOf gives "null" rather than throwing when there is no data.
     */
    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, String.valueOf(intent.getData()));
    }
}
