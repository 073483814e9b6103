package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    final FileTransferFragment scanner;

    NoOpDialogListener2(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    /**
     * The button just closes the dialog; nothing else happens.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
