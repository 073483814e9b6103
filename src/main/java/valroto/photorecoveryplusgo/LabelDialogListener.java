package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class LabelDialogListener implements DialogInterface.OnClickListener {
    final FileTransferFragment scanner;
    private final String label;

    LabelDialogListener(FileTransferFragment fileTransferFragment, String str) {
        this.scanner = fileTransferFragment;
        this.label = str;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Passes a null anchor; AnchorDialogListener passes the view. The button index is ignored.
        this.scanner.handleAction(this.label, null);
    }
}
