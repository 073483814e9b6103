package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

/**
 * Handler for the cancel-labelled button. The dialog just closes.
 */
class NoOpClickListenerThree implements DialogInterface.OnClickListener {

	final RecoveryFileBrowserFragment fragment;
	
	NoOpClickListenerThree(RecoveryFileBrowserFragment paramFileBrowserFragment) {
		this.fragment = paramFileBrowserFragment;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// No action taken
	}
}
