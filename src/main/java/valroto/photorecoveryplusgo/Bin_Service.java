/*
 * A started, unbound service that moves itself to the foreground on creation. It builds its
 * notification from the first set bin flag in RecoveryUtil, checking video, audio and doc in that
 * order and defaulting to photo. Every start command launches a new BinServiceStarter thread, and
 * the service asks to be restarted if killed.
 */
package valroto.photorecoveryplusgo;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Bin_Service extends Service {
    /**
     * Foreground id 1; any exception, including one caused by a notification that failed to build,
     * is only printed and the service keeps running.
     */
    private void startNotificationForeground() {
        try {
            startForeground(1, buildNotification());
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Chooses title, text, ticker and icon by bin mode and passes them with id 2002 to
     * RecoveryUtil.showNotification. Returns null if any step throws.
     */
    private Notification buildNotification() {
        Notification notification = null;
        try {
            String title;
            String text;
            String tick;
            // Default icon, used only by the photo branch; the other branches overwrite it.
            int icon = R.drawable.drawer_bin_photo;
            int id = 2002;
            if (RecoveryUtil.getInstance().videoBinMode) {
                icon = R.drawable.drawer_bin_video;
                title = AppStrings.getInstance().videoNotificationTitle;
                text = AppStrings.getInstance().videoNotificationText;
                tick = AppStrings.getInstance().videoNotificationTicker;
                notification = RecoveryUtil.getInstance().showNotification(title, text, icon, id, tick);
            } else if (RecoveryUtil.getInstance().audioBinMode) {
                icon = R.drawable.drawer_bin_audio;
                title = AppStrings.getInstance().audioNotificationTitle;
                text = AppStrings.getInstance().audioNotificationText;
                tick = AppStrings.getInstance().audioNotificationTicker;
                notification = RecoveryUtil.getInstance().showNotification(title, text, icon, id, tick);
            } else if (RecoveryUtil.getInstance().docBinMode) {
                icon = R.drawable.drawer_bin_doc;
                title = AppStrings.getInstance().docNotificationTitle;
                text = AppStrings.getInstance().docNotificationText;
                tick = AppStrings.getInstance().docNotificationTicker;
                notification = RecoveryUtil.getInstance().showNotification(title, text, icon, id, tick);
            } else {
                title = AppStrings.getInstance().photoNotificationTitle;
                text = AppStrings.getInstance().photoNotificationText;
                tick = AppStrings.getInstance().photoNotificationTicker;
                notification = RecoveryUtil.getInstance().showNotification(title, text, icon, id, tick);
            }
        } catch (Exception err) {
            RecoveryUtil.getInstance().log("BinService", "error in getmyactivitynotification");
            RecoveryUtil.getInstance().log("BinService", AppStrings.getInstance().binServiceError);
            err.printStackTrace();
        }
        return notification;
    }

    /**
     * Returns null, so clients cannot bind.
     */
    public IBinder onBind(Intent intent) {
        RecoveryUtil.getInstance().log("BinService", "Service onBind");
        return null;
    }

    /**
     * Foreground status is requested here, before any start command is handled.
     */
    public void onCreate() {
        RecoveryUtil.getInstance().log("BinService", "Service onCreate");
        startNotificationForeground();
    }

    public void onDestroy() {
        RecoveryUtil.getInstance().log("BinService", "Service onDestroy");
    }

    /**
     * Each call, whether a repeat start or a restart with a null intent, spawns another
     * BinServiceStarter thread; nothing here stops an earlier one.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        RecoveryUtil.getInstance().log("BinService", "Service onStartCommand");
        new Thread(new BinServiceStarter(this)).start();
        // After being killed the service is recreated, with a null intent.
        return START_STICKY;
    }
}
