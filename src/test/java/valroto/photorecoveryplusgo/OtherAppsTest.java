/*
 * Clicks each app button on the other-apps screen, which is reached through drawer row 4 and found
 * by its "rec" tag. Each click must open a dialog with the expected title, and its neutral button
 * must open the expected store page. Installing one app's package then shows that the same button
 * launches the app instead. Finally, the photo recovery button switches back to the "pr" screen.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the eleven buttons of the other-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    @Test
    public void eachButtonOpensItsPromptWhoseButtonLaunchesOrOpensTheStore() {
        Activity_Main main = startMain();
        ((ListView) main.findViewById(R.id.activity_leftdrawer)).performItemClick(null, 4, 4);
        idle();
        RecommendFragment rec = (RecommendFragment) main.getFragmentManager().findFragmentByTag("rec");
        AppStrings s = AppStrings.getInstance();
        // Each row holds a button id, the expected dialog title and the URI its neutral button
        // opens. These ten buttons and ButtonPhotoRecovery below make the eleven.
        Object[][] prompts = {
                {R.id.ButtonTRA, s.storageWarningTitle, s.photoRecoveryStoreUri},
                {R.id.ButtonVideoRecovery, s.vrAppTitle, s.vrAppStoreUri},
                {R.id.ButtonAudioRecovery, s.recommendedAppTitle, s.recommendedAppStoreUri},
                {R.id.ButtonVidBin, s.videoBinTitle, s.videoBinStoreUri},
                {R.id.ButtonDocumentRecovery, s.scanHelpTitle, s.scanHelpStoreUri},
                {R.id.ButtonPhotoBin, s.photoBinTitle, s.photoBinStoreUri},
                {R.id.ButtonARBin, s.audioBinTitle, s.audioBinStoreUri},
                {R.id.ButtonDRBin, s.docBinTitle, s.docBinStoreUri},
                {R.id.ButtonFileHider, s.fileHiderTitle, s.extraAppStoreUri},
                {R.id.ButtonMemorySaver, s.memorySaverTitle, s.moreAppsUri}};
        for (Object[] prompt : prompts) {
            // latestDialog is read after every click, so each button must open its own dialog for
            // the title check to hold.
            rec.getView().findViewById((Integer) prompt[0]).performClick();
            assertEquals(prompt[1], title(latestDialog()));
            press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
            MainScreenTest.assertView((String) prompt[2], nextStarted());
        }

        // an installed app is started instead of its store page
        install(s.videoBinPackage);
        // After install, the neutral button starts an intent for videoBinPackage in place of its
        // store page.
        rec.getView().findViewById(R.id.ButtonVidBin).performClick();
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        Intent launch = nextStarted();
        assertEquals(s.videoBinPackage, launch.getComponent().getPackageName());

        rec.getView().findViewById(R.id.ButtonPhotoRecovery).performClick();
        idle();
        assertEquals("pr", RecoveryUtil.getInstance().currentFragment.getTag());
    }
}
