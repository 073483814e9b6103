/*
 * A splash screen that shows the logo in portrait and initialises RecoveryUtil. After
 * splashDelayMs it hands control to LogoDisclaimerRunnable. Tapping the logo first opens a
 * disclaimer dialog that cannot be dismissed.
 */
package valroto.photorecoveryplusgo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class Activity_LogoDisclaimer extends Activity {
    /**
     * Delay in milliseconds (2000 = two seconds) before LogoDisclaimerRunnable is posted to run.
     */
    private static int splashDelayMs = 2000;
    ImageView logoView = null;

    /**
     * Builds a non-cancelable alert whose only button is the positive one, so
     * DisclaimerContinueListener is the way out of it.
     */
    final void showDialog(String title, String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, buttonText, new DisclaimerContinueListener(this));
        alert.setCancelable(false);
        // Skips showing the alert once the activity is finishing.
        if (!isFinishing()) {
            alert.show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logodisclaimer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RecoveryUtil.getInstance().init(getResources(), this);
        logoView = (ImageView) findViewById(R.id.imageview_logodisclaimer);
        logoView.setOnClickListener(new LogoClickListener(this));
        new Handler().postDelayed(new LogoDisclaimerRunnable(this), splashDelayMs);
    }
}
