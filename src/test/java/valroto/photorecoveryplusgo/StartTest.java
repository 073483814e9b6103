/*
 * Follows the app from launch. The splash activity shows the disclaimer after a delay, or at once
 * when its logo is tapped, and accepting it starts the main activity and finishes the splash. The
 * main activity is then built from that same intent. It is checked for drawer rows matching the
 * pr_drawer titles and icons, the "pr" fragment with its SD check box and eight options, and a
 * storage permission request under code 1.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: splash, disclaimer, main screen with the drawer and the photo recovery screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsDisclaimerThenOpensMainScreen() {
        Activity_LogoDisclaimer splash = Robolectric.buildActivity(Activity_LogoDisclaimer.class).setup().get();
        // Right after setup no dialog exists yet, because the disclaimer waits on the main looper.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Two seconds of main-looper time are enough for the delayed disclaimer to appear.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().disclaimerTitle, shadowOf(disclaimer).getTitle());

        // The reset drops the delayed dialog, so the next lookup can only find the one the logo
        // tap opens.
        ShadowAlertDialog.reset();
        splash.findViewById(R.id.imageview_logodisclaimer).performClick();
        disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().disclaimerTitle, shadowOf(disclaimer).getTitle());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the work posted by the click before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from next hands the main activity exactly the intent the splash started, extras
        // included.
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class, next).setup();
        Activity_Main main = controller.get();
        ShadowLooper.idleMainLooper();
        ListView drawer = (ListView) main.findViewById(R.id.activity_leftdrawer);
        String[] titles = main.getResources().getStringArray(R.array.pr_drawer);
        assertEquals(titles.length, drawer.getAdapter().getCount());
        // Icons are listed in drawer row order. getCreatedFromResId ties each row's drawable back
        // to its resource id.
        int[] icons = {R.drawable.drawer_quickinstructions, R.drawable.drawer_pr, R.drawable.drawer_fb,
                R.drawable.drawer_ft, R.drawable.drawer_rec, R.drawable.drawer_exit};
        for (int i = 0; i < titles.length; i++) {
            android.view.View row = drawer.getAdapter().getView(i, null, drawer);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.listitem_drawer_title)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.listitem_drawer_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The main activity shows the photo recovery screen first, under the tag "pr".
        RecoveryMenuFragment pr = (RecoveryMenuFragment) main.getFragmentManager().findFragmentByTag("pr");
        assertNotNull(pr);
        assertTrue(pr.getView().findViewById(R.id.pr_sdcheck) instanceof CheckBox);
        ListView options = pr.getListView();
        assertEquals(8, options.getAdapter().getCount());
        android.view.View first = options.getAdapter().getView(0, null, options);
        assertEquals(AppStrings.getInstance().internalScanTitle,
                ((TextView) first.findViewById(R.id.listitem_recovery_description)).getText().toString());
        assertEquals(R.drawable.drawer_pr,
                shadowOf(((ImageView) first.findViewById(R.id.listitem_recovery_icon)).getDrawable()).getCreatedFromResId());

        // The request at start uses code 1, the code under which MainScreenTest shows
        // handlePermissionResult answering with dialogs.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
