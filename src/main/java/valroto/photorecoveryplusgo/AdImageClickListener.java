/*
 * Click handler for an ad image in a dialog. It reads a package and class from AppStrings and
 * picks the bin pair or the default pair from RecoveryUtil's mode flags. It passes them with
 * RecoveryUtil's context to launchApp and then dismisses the dialog.
 */
package valroto.photorecoveryplusgo;

import android.app.Dialog;
import android.view.View;

class AdImageClickListener
    implements android.view.View.OnClickListener
{
    final RecoveryUtil controller;
    /**
     * The dialog that shows the image; it is dismissed after launchApp returns.
     */
    private final Dialog dialog;

    public void onClick(View view)
    {
        String s1;
        String s = AppStrings.getInstance().launchPackage;
        s1 = AppStrings.getInstance().launchClass;
        // The bin launch targets apply only when bin mode is on and photo recovery mode is off;
        // otherwise the default package and class are used.
        if(!controller.photoRecoveryMode && controller.photoBinMode)
        {
            s = AppStrings.getInstance().binLaunchPackage;
            s1 = AppStrings.getInstance().binLaunchClass;
        }
        controller.launchApp(controller.context, s, s1);
        dialog.dismiss();
        return;
    }

    AdImageClickListener(RecoveryUtil recoveryutil, Dialog dialog1)
    {
        super();
        controller = recoveryutil;
        dialog = dialog1;
    }
}
