/*
 * A click handler that makes the splash activity show its disclaimer dialog, using the title,
 * message and button text from AppStrings.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class LogoClickListener implements View.OnClickListener {
    final Activity_LogoDisclaimer disclaimer;

    LogoClickListener(Activity_LogoDisclaimer activity_LogoDisclaimer) {
        this.disclaimer = activity_LogoDisclaimer;
    }

    public void onClick(View v) {
        this.disclaimer.showDialog(AppStrings.getInstance().disclaimerTitle, AppStrings.getInstance().disclaimerMessage, AppStrings.getInstance().disclaimerButton);
    }
}
