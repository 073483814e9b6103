/*
 * Confirm listener for the rename dialog: reads the EditText's text when the button is pressed and
 * passes it to renameSelected, which renames the selected entry within its parent directory.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameClickListener implements DialogInterface.OnClickListener {
	
	final RecoveryFileBrowserFragment fragment;
	private final EditText nameInput;

	RenameClickListener(RecoveryFileBrowserFragment paramFileBrowserFragment, EditText paramEditText) {
		this.fragment = paramFileBrowserFragment;
		this.nameInput = paramEditText;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.fragment.renameSelected(this.nameInput.getText().toString());
	}
}
