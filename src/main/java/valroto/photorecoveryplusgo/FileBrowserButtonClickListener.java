/*
 * Click handler for the file browser button on the file transfer screen. It reaches RecoveryUtil
 * through its shared instance rather than through the stored fragment.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class FileBrowserButtonClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    FileBrowserButtonClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void onClick(View v) {
        // Always opens the file browser, whatever mode is active.
        RecoveryUtil.getInstance().openFileBrowser();
    }
}
