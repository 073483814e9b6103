/*
 * Drives the video recovery screen end to end under Robolectric: two videos and one photo are
 * written, the main activity is started, vr mode is set on the shared RecoveryUtil singleton and
 * the "vr" fragment is shown. The test checks the first list row and the SD checkbox, runs
 * recovery through its dialogs, then checks the copied files and which fragment ends up current.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the video recovery screen in vr mode. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecoveryTest {

    @Test
    public void startCopiesEveryVideoThenLeadsToTheFileBrowser() throws Exception {
        write("Movies/a.mp4", new byte[100]);
        write("DCIM/Camera/b.3gp", new byte[100]);
        // The photo is a control: it must not be copied, so only the two videos may appear among
        // the recovered files.
        write("DCIM/photo.jpg", new byte[100]);
        enoughRam();
        Activity_Main main = startMain();
        // only init sets the mode flags; vr mode needs no folders of its own
        RecoveryUtil util = RecoveryUtil.getInstance();
        util.vrMode = true;
        util.switchFragment(main, AppStrings.getInstance().videoRecoveryKey);
        idle();
        VideoRecoveryFragment vr = (VideoRecoveryFragment) main.getFragmentManager().findFragmentByTag("vr");
        ListView list = vr.getListView();
        assertEquals(5, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.drawer_vr, shadowOf(((ImageView) first.findViewById(R.id.listitem_recovery_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(AppStrings.getInstance().videoRecoveryDescription, ((TextView) first.findViewById(R.id.listitem_recovery_description)).getText().toString());
        // Two clicks check that each toggle reaches the shared flag, and leave it false again
        // before recovery starts.
        vr.sdCheckBox.performClick();
        assertTrue(util.scanSecondaryStorage);
        vr.sdCheckBox.performClick();
        assertFalse(util.scanSecondaryStorage);

        list.performItemClick(first, 0, 0);
        press(dialogTitled(AppStrings.getInstance().videoRecoveryTitle), DialogInterface.BUTTON_NEUTRAL);
        // The recovered folder is listed only after the progress dialog closes.
        awaitClosed(vr.progressDialog);
        assertFalse(vr.progressDialog.isShowing());
        String[] recovered = storage(util.vrRecoveredAllMessage).list();
        // File.list gives no fixed order, so the names are sorted before comparing.
        Arrays.sort(recovered);
        assertArrayEquals(new String[] {"a.mp4", "b.3gp"}, recovered);

        // The notice dialog is answered first, then the follow-up dialog, whose positive button
        // should lead to the file browser tagged "fb".
        press(dialogTitled(AppStrings.getInstance().recoveryNoticeTitle), DialogInterface.BUTTON_POSITIVE);
        press(dialogTitled(AppStrings.getInstance().followUpTitle), DialogInterface.BUTTON_POSITIVE);
        assertEquals("fb", util.currentFragment.getTag());
    }
}
