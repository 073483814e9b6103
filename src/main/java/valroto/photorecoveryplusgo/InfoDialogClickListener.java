/*
 * Dialog button handler for FileTransferFragment. It forwards its fixed label to handleAction when
 * pressed, and the dialog reference and button index are ignored.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class InfoDialogClickListener implements DialogInterface.OnClickListener {
    final FileTransferFragment scanner;
    /**
     * Action name compared by handleAction, fixed when the dialog is built.
     */
    private final String label;

    InfoDialogClickListener(FileTransferFragment fileTransferFragment, String str) {
        this.scanner = fileTransferFragment;
        this.label = str;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Passes a null anchor; ChoiceDialogNeutralClickListener passes the view. The button index
        // is ignored.
        this.scanner.handleAction(this.label, null);
    }
}
