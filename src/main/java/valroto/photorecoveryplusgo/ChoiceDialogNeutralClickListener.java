/*
 * Neutral-button handler for a FileTransferFragment dialog. It sends the press to handleAction
 * with the label and view fixed when the dialog was built, and the dialog reference is not used.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

class ChoiceDialogNeutralClickListener implements DialogInterface.OnClickListener {
    final FileTransferFragment scanner;
    /**
     * View passed to handleAction as its second argument, kept as given at construction.
     */
    private final View anchor;
    private final String label;

    ChoiceDialogNeutralClickListener(FileTransferFragment fileTransferFragment, String str, View view) {
        this.scanner = fileTransferFragment;
        this.label = str;
        this.anchor = view;
    }

    /**
     * Forwards the stored label and view; the button index is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.scanner.handleAction(this.label, this.anchor);
    }
}
