/*
 * Send-button handler on the file transfer screen that reads RecoveryUtil's zipCreated flag at tap
 * time, so the zip step must have set that flag, with zipOutputFile naming the zip, before a tap
 * can share anything.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class SendButtonClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    SendButtonClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void onClick(View v) {
        // When zipCreated is set (a zip was made), the zip is shared with zipSubDirectory as its
        // subject; otherwise only an info dialog appears.
        if (RecoveryUtil.getInstance().zipCreated) {
            RecoveryUtil.getInstance().shareFile(RecoveryUtil.getInstance().zipOutputFile, AppStrings.getInstance().zipSubDirectory);
        } else {
            this.scanner.showInfoDialog(AppStrings.getInstance().infoTitle, AppStrings.getInstance().infoMessage, AppStrings.getInstance().buttonOk);
        }
    }
}
