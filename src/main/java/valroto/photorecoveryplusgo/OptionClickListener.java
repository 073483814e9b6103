package valroto.photorecoveryplusgo;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    OptionClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void onClick(View v) {
        // firstRunPending or photoRecoveryMode wins over photoBinMode; with none of them set the
        // click does nothing.
        if (AppManager.getInstance().firstRunPending || AppManager.getInstance().photoRecoveryMode) {
            AppManager.getInstance().openPhotoRecovery();
        } else if (AppManager.getInstance().photoBinMode) {
            AppManager.getInstance().openBinPhotos();
        }
    }
}
