/*
 * Click handler for the photo recovery button on the file transfer screen. It reads RecoveryUtil's
 * shared mode flags at click time and opens either photo recovery or the photo bin.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class PhotoRecoveryButtonClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    PhotoRecoveryButtonClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void onClick(View v) {
        // firstRunPending or photoRecoveryMode wins over photoBinMode; with none of them set the
        // click does nothing.
        if (RecoveryUtil.getInstance().firstRunPending || RecoveryUtil.getInstance().photoRecoveryMode) {
            // The shared instance is looked up again for each flag, so the flags in effect at the
            // moment of the click decide the branch.
            RecoveryUtil.getInstance().openPhotoRecovery();
        } else if (RecoveryUtil.getInstance().photoBinMode) {
            RecoveryUtil.getInstance().openBinPhotos();
        }
    }
}
