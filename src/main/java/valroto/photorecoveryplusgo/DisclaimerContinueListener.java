/*
 * Continue button of the disclaimer: a click opens Activity_Main, ignoring which dialog or button
 * fired.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.content.Intent;

class DisclaimerContinueListener
    implements android.content.DialogInterface.OnClickListener
{
    final Activity_LogoDisclaimer activity;

    public void onClick(DialogInterface dialoginterface, int i)
  {
    Intent intent = new Intent(activity, Activity_Main.class);
    activity.startActivity(intent);
    // Finishing after the start removes the disclaimer from the back stack, so Back from the main
    // screen does not return to it.
    activity.finish();
  }

    DisclaimerContinueListener(Activity_LogoDisclaimer activity_logodisclaimer)
    {
        activity = activity_logodisclaimer;
    }
}
