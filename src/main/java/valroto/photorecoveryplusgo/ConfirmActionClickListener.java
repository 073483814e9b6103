/*
 * Button listener that forwards a click to the fragment's performAction, passing the dialog title
 * it was built with as the action name and no view.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class ConfirmActionClickListener implements DialogInterface.OnClickListener {

	final RecoveryFileBrowserFragment fragment;
	private final String title;

	ConfirmActionClickListener(RecoveryFileBrowserFragment paramFileBrowserFragment, String t) {
		this.fragment = paramFileBrowserFragment;
		this.title = t;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {		
		this.fragment.performAction(this.title, null);
	}
}
