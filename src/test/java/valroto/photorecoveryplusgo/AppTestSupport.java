/*
 * Shared helpers for the Robolectric tests: they start Activity_Main, drain the main looper, find
 * and press shown dialogs, poll for work done on the app's own threads, fake installed packages
 * and free memory, and write files under the emulated external storage. The app's threads post to
 * the main looper, so the polling helpers sleep and then idle it on each turn.
 */
package valroto.photorecoveryplusgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Starts the app's screens as a user reaches them and works their dialogs. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Main screen as the disclaimer opens it; AsyncTasks run at once so a test can wait on the looper. */
    static Activity_Main startMain() {
        // doInBackground now runs inline on the thread that calls execute; results still post to
        // the main looper, which idle then drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Gives the device free RAM, which the copies check for. */
    static void enoughRam() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** The shown alert dialog with this title, the newest first. */
    static AlertDialog dialogTitled(String title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // getShownDialogs lists dialogs in the order shown, so walking back from the end returns
        // the newest match.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && title.equals(title((AlertDialog) shown.get(i)))) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits for a progress thread of the app to close its dialog. */
    static void awaitClosed(Dialog dialog) throws InterruptedException {
        // Gives up after 100 waits of 100 ms, about 10 s, and returns without failing, so the
        // caller must check isShowing itself.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Waits for the first toast: ToastPoster posts it from a thread of its own. */
    static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // Null when no toast appeared within about 10 s.
        return ShadowToast.getTextOfLatestToast();
    }

    static File image(String path, Bitmap.CompressFormat format) throws IOException {
        // An 8 by 8 red bitmap gives a small real file in the chosen format; the quality of 90 has
        // no effect for PNG.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(format, 90, bytes);
        return write(path, bytes.toByteArray());
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        // String.valueOf turns a missing title into the text null instead of throwing.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    static void press(AlertDialog dialog, int which) {
        // Idling after the click lets any work the button's handler posted run before the test
        // asserts.
        dialog.getButton(which).performClick();
        idle();
    }

    static Intent nextStarted() {
        // Each call takes the next started activity off Robolectric's queue, so a second call
        // returns the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Makes packageName launchable, as an installed app is. */
    static void install(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        // With a MAIN and LAUNCHER filter on this activity, queries for the package's launcher
        // activities find packageName + .Main.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static File write(String path, byte[] content) throws IOException {
        File file = storage(path);
        // Parent folders are made first, so any nested path can be written in one call; an
        // existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }
}
