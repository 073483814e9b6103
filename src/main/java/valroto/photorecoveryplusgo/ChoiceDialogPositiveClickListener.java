/*
 * Positive-button handler for FileTransferFragment dialogs. It holds the fragment it was built
 * for, and its click does nothing beyond the standard dialog closing.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class ChoiceDialogPositiveClickListener implements DialogInterface.OnClickListener {
    final FileTransferFragment scanner;

    ChoiceDialogPositiveClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    /**
     * The button just closes the dialog; nothing else happens.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
