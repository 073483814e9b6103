/*
 * Starts the bin's change watching when run. It ensures the recovery folders exist first. Below
 * API 23 it creates and starts a BinFileObserver on the external root, kept in
 * RecoveryUtil.fileObserver. From API 23 on, it registers storageWatcher on the mode's media URI
 * and collects deletable files under the external root. BinFragment's stop row undoes whichever
 * branch ran.
 */
package valroto.photorecoveryplusgo;

import android.os.Build;

class BinServiceStarter implements Runnable {
    final Bin_Service service;

    BinServiceStarter(Bin_Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        RecoveryUtil.getInstance().createRecoveryDirs();

        if (RecoveryUtil.getInstance().sdkVersion < Build.VERSION_CODES.M) {
            // The one-argument constructor watches every event type.
            RecoveryUtil.getInstance().fileObserver = new BinFileObserver(RecoveryUtil.getInstance().externalRootPath);
            RecoveryUtil.getInstance().fileObserver.startWatching();
            RecoveryUtil.getInstance().log("BinService", "registered file observer");
        }
        else {
            // From API 23 a content observer on the bin mode's external MediaStore collection is
            // used, descendants included.
            RecoveryUtil.getInstance().context.getApplicationContext().getContentResolver().registerContentObserver(RecoveryUtil.getInstance().binMediaUri(), true, RecoveryUtil.getInstance().storageWatcher);
            // In the file-observer branch, BinFileObserver.startWatching performs this step
            // itself.
            RecoveryUtil.getInstance().collectDeletableFiles(RecoveryUtil.getInstance().externalRootPath);
            RecoveryUtil.getInstance().log("BinService", "registered content observer");
        }
    }
}
