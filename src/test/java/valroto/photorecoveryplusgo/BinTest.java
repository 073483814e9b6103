/*
 * Robolectric tests for the bin: the mode's bin screen rows and slider, Bin_Service copying
 * existing media under a size limit, the media store watcher's delayed copy, and BinFileObserver's
 * create and delete handling below API 23. Each test starts Activity_Main through AppTestSupport
 * and then sets the mode fields on the RecoveryUtil singleton with binMode, since that shared
 * state is what the screen, service and observers read. Files go under the emulated external
 * storage, and the app's worker threads are awaited by polling with sleeps.
 */
package valroto.photorecoveryplusgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valroto.photorecoveryplusgo.AppTestSupport.*;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: the bin screen of a mode and the bin service. */
@RunWith(RobolectricTestRunner.class)
public class BinTest {

    /**
     * Sets a bin mode after the app has started. Only init sets the mode flags, and it derives the
     * bin folders from them: the photo folders unless another bin mode is set, so the video
     * folders are set here as init sets them for that mode.
     */
    private static RecoveryUtil binMode(String dirName, boolean video) {
        RecoveryUtil util = RecoveryUtil.getInstance();
        util.photoBinMode = !video;
        util.videoBinMode = video;
        if (video) {
            // mediaDir becomes baseRecoveryDir plus dirName and a slash, recoveryDestDir nests
            // dirName once more inside it, and stagingDir sits beside that under binDirName.
            util.mediaDir = util.baseRecoveryDir + dirName + "/";
            util.recoveryDestDir = util.mediaDir + dirName + "/";
            util.stagingDir = util.mediaDir + AppStrings.getInstance().binDirName + "/";
        }
        return util;
    }

    private static int prefInt(String key) {
        // Reads -1 for a missing key, so an unset preference differs from any stored size.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, -1);
    }

    private static void setBinSizeMb(String key, int mb) {
        // commit writes synchronously, so the app's next read sees the size.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, mb).commit();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so its icon and text come
        // straight from getView for that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static void awaitFile(File file, boolean exists) throws InterruptedException {
        // Polls up to 100 times every 100 ms, about 10 s, then idles the main looper and asserts,
        // naming the file's path on failure.
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(100);
        }
        idle();
        assertEquals(file.getPath(), exists, file.exists());
    }

    @Test
    public void videoBinScreenStoresSizeStartsStopsAndEmpties() throws Exception {
        Activity_Main main = startMain();
        RecoveryUtil util = binMode(AppStrings.getInstance().videoDirName, true);
        util.switchFragment(main, AppStrings.getInstance().videoBinTitle);
        idle();
        BinFragment bin = (BinFragment) main.getFragmentManager().findFragmentByTag("bin_video");
        assertEquals(AppStrings.getInstance().videoBinTitle, main.getTitle().toString());
        ListView list = bin.getListView();
        // Five rows: below, row 1 starts, 2 stops, 3 opens feedback and 4 empties.
        assertEquals(5, list.getAdapter().getCount());
        View start = row(list, 1);
        assertEquals(R.drawable.drawer_bin_video, shadowOf(((ImageView) start.findViewById(R.id.listitem_recovery_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(AppStrings.getInstance().optionBinDesc, ((TextView) start.findViewById(R.id.listitem_recovery_description)).getText().toString());
        // The free-memory label is expected to show the usable space of the external root in whole
        // megabytes, the fraction dropped by the int cast.
        int freeMb = (int) util.getUsableSpaceMb(util.externalRootPath);
        assertEquals(AppStrings.getInstance().freeMemLabel + freeMb, ((TextView) bin.getView().findViewById(R.id.bin_freemem)).getText().toString());
        assertEquals(AppStrings.getInstance().binMemLabel + prefInt(AppStrings.getInstance().videoMemKey), ((TextView) bin.getView().findViewById(R.id.bin_binmem)).getText().toString());

        SeekBar slider = (SeekBar) bin.getView().findViewById(R.id.bin_seekbarmem);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand as the
        // end of a drag would.
        slider.setProgress(100);
        listener.onStopTrackingTouch(slider);
        // The size key stores the slider's value as it stands, 100 here.
        assertEquals(100, prefInt(AppStrings.getInstance().videoBinSizeKey));
        assertEquals(AppStrings.getInstance().videoBinWarning, message(latestDialog()));
        AlertDialog warning = latestDialog();
        slider.setProgress(600);
        listener.onStopTrackingTouch(slider);
        assertEquals(600, prefInt(AppStrings.getInstance().videoBinSizeKey));
        // The same dialog is still the latest, so a size of 600 shows no new warning while 100
        // did.
        assertTrue(warning == latestDialog());

        // start: confirmed in its dialog
        write("Movies/clip.mp4", new byte[10]);
        util.createRecoveryDirs();
        // Cutting externalRootPath off the front lets write rebuild the path under the emulated
        // storage; this file already sits in the recovery folder before start.
        write(util.recoveryDestDir.substring(util.externalRootPath.length()) + "kept.mp4", new byte[10]);
        list.performItemClick(start, 1, 1);
        press(dialogTitled(AppStrings.getInstance().startBinAction), DialogInterface.BUTTON_NEUTRAL);
        // After start the video queue holds just the file already in the recovery folder, not the
        // clip in Movies.
        assertEquals(Arrays.asList(util.recoveryDestDir + "kept.mp4"), Arrays.asList(util.videoQueue.toArray()));
        assertEquals(Bin_Service.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // stop: the service and the watcher that the service registered
        new BinServiceStarter(null).run();
        ShadowContentResolver resolver = shadowOf(main.getApplicationContext().getContentResolver());
        // Once the starter has run on the test thread, exactly one observer watches the video
        // media URI.
        assertEquals(1, resolver.getContentObservers(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals(Bin_Service.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertTrue(resolver.getContentObservers(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertTrue(util.videoQueue.isEmpty());

        // empty: the recovery folder is emptied and made again
        list.performItemClick(row(list, 4), 4, 4);
        press(dialogTitled(AppStrings.getInstance().emptyBinAction), DialogInterface.BUTTON_NEUTRAL);
        // list would be null for a missing folder, so a length of 0 also shows the folder was made
        // again.
        assertEquals(0, new File(util.recoveryDestDir).list().length);

        // feedback: the file browser at the recovery folder
        list.performItemClick(row(list, 3), 3, 3);
        idle();
        assertEquals("fb", util.currentFragment.getTag());
        // The file browser opens with the recovery folder as its root path.
        assertEquals(util.recoveryDestDir, util.lastRootPath);
    }

    @Test
    public void binServiceCopiesExistingMediaUpToTheLimitDroppingTheOldest() throws Exception {
        Activity_Main main = startMain();
        RecoveryUtil util = binMode(AppStrings.getInstance().videoDirName, true);
        // Each video below is 300 × 1024 = 307200 bytes, written before the service starts so it
        // finds them as existing media.
        setBinSizeMb(AppStrings.getInstance().videoBinSizeKey, 1);
        write("Movies/one.mp4", new byte[300 * 1024]);
        write("DCIM/two.mp4", new byte[300 * 1024]);
        write("DCIM/three.mp4", new byte[300 * 1024]);
        write("DCIM/photo.jpg", new byte[10]);
        write("DCIM/empty.mp4", new byte[0]);
        write(util.stagingDir.substring(util.externalRootPath.length()) + "binned.mp4", new byte[10]);

        ServiceController<Bin_Service> service = Robolectric.buildService(Bin_Service.class).create();
        // create alone runs onCreate, which has already put the service in the foreground with
        // this notification.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(AppStrings.getInstance().videoNotificationTitle, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Activity_LogoDisclaimer.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        service.startCommand(0, 1);
        // the service's thread walks the storage; the bin-full hint comes last
        awaitToast();
        // The extra 200 ms after the first toast lets the later toast and copies settle before the
        // checks.
        Thread.sleep(200);
        assertTrue(new File(util.stagingDir).isDirectory());
        // 1 MB makes the bin full at 512 KB: two copies fit, the third finds it full and drops the oldest
        String[] kept = new File(util.recoveryDestDir).list();
        assertEquals(1, kept.length);
        // The queue holds the full path of the one kept copy and nothing else.
        assertEquals(Arrays.asList(util.recoveryDestDir + kept[0]), Arrays.asList(util.videoQueue.toArray()));
        assertEquals(AppStrings.getInstance().binFullText, ShadowToast.getTextOfLatestToast());
        // not the photo, the empty video, nor what lies in the bin's own folders
        assertTrue(kept[0], kept[0].matches("(one|two|three)\\.mp4"));
    }

    /** The device's media store: the newest entry of each collection. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so a test fills it without a reference to the provider instance the resolver
         * holds; a URI with no entry yields a null path.
         */
        static final Map<Uri, String> newest = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: every query returns one row with a DATA
            // path and the MIME type image/jpeg, even for the video URI.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
            cursor.addRow(new Object[] {newest.get(uri), "image/jpeg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void newMediaIsCopiedThreeSecondsAfterItIsSeen() throws Exception {
        startMain();
        RecoveryUtil util = binMode(AppStrings.getInstance().photoDirName, false);
        // A 3000 MB limit keeps the bin size from blocking the copy.
        setBinSizeMb(AppStrings.getInstance().photoBinSizeKey, 3000);
        MediaStoreProvider.newest.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("DCIM/new.jpg", new byte[100]).getAbsolutePath());
        // Registering under MediaStore.AUTHORITY routes the app's media store queries to this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        // Calling onChange directly acts as the media store's notice of a new image.
        util.storageWatcher.onChange(false, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        File copy = new File(util.recoveryDestDir, "new.jpg");
        Thread.sleep(2500);
        // Still absent at 2.5 s, so the copy is not made at once; awaitFile then waits for it.
        assertFalse(copy.exists());
        awaitFile(copy, true);

        // the video bin looks at the newest video
        util = binMode(AppStrings.getInstance().videoDirName, true);
        // The same singleton is now in video mode, so the watcher reads the newest video entry,
        // again under a 3000 MB limit.
        setBinSizeMb(AppStrings.getInstance().videoBinSizeKey, 3000);
        MediaStoreProvider.newest.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, write("Movies/new.mp4", new byte[100]).getAbsolutePath());
        util.storageWatcher.onChange(false, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        awaitFile(new File(util.recoveryDestDir, "new.mp4"), true);
    }

    @Test
    public void fileObserverBelowApi23StagesCreatedFilesAndRecoversDeletedOnes() throws Exception {
        startMain();
        RecoveryUtil util = binMode(AppStrings.getInstance().photoDirName, false);
        // An sdkVersion of 22 sends the observer down its path for API levels below 23.
        util.sdkVersion = 22;
        enoughRam();
        setBinSizeMb(AppStrings.getInstance().photoBinSizeKey, 3000);
        File created = write("DCIM/shot.jpg", new byte[100]);
        BinFileObserver observer = new BinFileObserver(util.externalRootPath);
        // 256 is FileObserver.CREATE; the event carries the created file's full path.
        observer.onEvent(256, created.getAbsolutePath());
        File staged = new File(util.stagingDir, "shot.jpg");
        // The recovery folder exists as soon as onEvent returns, while the staged copy arrives
        // later.
        assertTrue(new File(util.recoveryDestDir).isDirectory());
        awaitFile(staged, true);

        created.delete();
        // 512 is FileObserver.DELETE, sent after the original is gone.
        observer.onEvent(512, created.getAbsolutePath());
        // The recovered copy is already present when onEvent returns; the staged copy is removed
        // afterwards.
        assertTrue(new File(util.recoveryDestDir, "shot.jpg").exists());
        awaitFile(staged, false);
    }

    @Test
    public void aDeletedFileStaysStagedWhenItsCopyIsNotMade() throws Exception {
        startMain();
        RecoveryUtil util = binMode(AppStrings.getInstance().photoDirName, false);
        util.sdkVersion = 22;
        setBinSizeMb(AppStrings.getInstance().photoBinSizeKey, 3000);
        util.createRecoveryDirs();
        String staging = util.stagingDir.substring(util.externalRootPath.length());
        // Both files sit in staging under the names the delete events below refer to.
        File lowRam = write(staging + "lowram.jpg", new byte[100]);
        File failed = write(staging + "failed.jpg", new byte[100]);
        BinFileObserver observer = new BinFileObserver(util.externalRootPath);
        // no free RAM: the copy is skipped
        observer.onEvent(512, storage("DCIM/lowram.jpg").getAbsolutePath());
        // the copy fails: a folder stands where it would go
        enoughRam();
        new File(util.recoveryDestDir, "failed.jpg").mkdirs();
        observer.onEvent(512, storage("DCIM/failed.jpg").getAbsolutePath());
        // Six seconds lets any delayed work of both events run before checking that neither staged
        // file was removed.
        Thread.sleep(6000);
        assertTrue(lowRam.exists());
        assertTrue(failed.exists());
    }
}
