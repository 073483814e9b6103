/*
 * Click handler for the instructions button. It calls the shared RecoveryUtil instance directly
 * and does not use the fragment it holds.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class InstructionsButtonClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    InstructionsButtonClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    /**
     * Opens the quick instructions whatever the fragment's state.
     */
    public void onClick(View v) {
        RecoveryUtil.getInstance().showQuickInstructions();
    }
}
