/*
 * Multi-choice handler for the checked-items dialog; it keeps the FileTransferFragment but its
 * onClick ignores every tap, so the selection exists only in the list's checked state until
 * confirm reads it.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

// Used when selecting individual items in the checked list (no action needed)
class ZipItemSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	
	final FileTransferFragment host;
	
	ZipItemSelectionListener(FileTransferFragment host) {
		// Left empty because the list view records each check itself; nothing else changes per
		// tap.
		this.host = host;
	}
	
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		
	}
}
