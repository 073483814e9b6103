/*
 * Handler for a RecoveryFileBrowserFragment dialog button. It keeps the fragment reference and
 * performs nothing on click.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

/**
 * Handler for the cancel-labelled button. The dialog just closes.
 */
class DeleteDialogCancelListener implements DialogInterface.OnClickListener {

	final RecoveryFileBrowserFragment fragment;
	
	DeleteDialogCancelListener(RecoveryFileBrowserFragment paramFileBrowserFragment) {
		this.fragment = paramFileBrowserFragment;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// No action taken
	}
}
