/*
 * Button listener that closes the dialog given at construction rather than the one passed to
 * onClick; the rename dialog passes itself, so its negative button just dismisses it.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	final RecoveryFileBrowserFragment fragment;
	private final AlertDialog dialog;

	DismissDialogClickListener(RecoveryFileBrowserFragment paramFileBrowserFragment, AlertDialog paramAlertDialog) {
		this.fragment = paramFileBrowserFragment;
		this.dialog = paramAlertDialog;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.dialog.dismiss();
	}
}
