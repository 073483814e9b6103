/*
 * Tests the ad shown on file browser taps, both without and with a network. tapThrice writes a
 * text file, opens the file browser and taps the file three times, each tap starting a text/plain
 * view; the ad comes on the third tap. With no active network the app shows its own dialog with a
 * bundled image, and clicking it opens the promoted app's page or launches the app once installed.
 * With a network the library's interstitial is used, and its state is read from the fragment's
 * private interstitialAd field by reflection.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the offline ad dialog, and the ads stand-in's interstitial with a network. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAdTest {

    /** The file browser shows an ad on the third tap; the taps here open a text file. */
    private RecoveryFileBrowserFragment tapThrice() throws Exception {
        write("a.txt", "text".getBytes());
        Activity_Main main = startMain();
        ((ListView) main.findViewById(R.id.activity_leftdrawer)).performItemClick(null, 2, 2);
        idle();
        RecoveryFileBrowserFragment fb = (RecoveryFileBrowserFragment) RecoveryUtil.getInstance().currentFragment;
        for (int tap = 0; tap < 3; tap++) {
            fb.getListView().performItemClick(null, 0, 0);
            // Each tap must still open the file. nextStarted takes one intent per tap, so later
            // intents are left for the caller.
            assertEquals("text/plain", nextStarted().getType());
        }
        return fb;
    }

    @Test
    public void offlineAdShowsTheAssetAndLaunchesThePromotedApp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapThrice();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ImageView image = (ImageView) ad.findViewById(R.id.ad_custominterstitial);
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        image.performClick();
        // Without the promoted app installed, the click starts a VIEW intent for launchClass and
        // closes the dialog.
        MainScreenTest.assertView(AppStrings.getInstance().launchClass, nextStarted());
        assertFalse(ad.isShowing());

        // Once the package is installed, the same image click starts that package instead.
        install(AppStrings.getInstance().launchPackage);
        RecoveryUtil.getInstance().showInterstitialAd();
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_custominterstitial).performClick();
        Intent launch = nextStarted();
        assertEquals(AppStrings.getInstance().launchPackage, launch.getComponent().getPackageName());
    }

    @Test
    public void onlineTheInterstitialIsShownAndReloadedWhenClosed() throws Exception {
        RecoveryFileBrowserFragment fb = tapThrice();
        // Online, no dialog of the app's own is shown.
        assertNull(ShadowDialog.getLatestDialog());
        // The field is private, so reflection opens it for reading.
        Field field = RecoveryFileBrowserFragment.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        // shown, so closed at once by the stand-in; InterstitialAdCloseListener loaded it again
        assertTrue(((InterstitialAd) field.get(fb)).isLoaded());
        assertEquals(11, RecoveryUtil.getInstance().clicksBeforeAd);
    }
}
