/*
 * Dialog button handler for BinFragment. It ignores both the dialog and the button index, so one
 * instance can serve any button of the dialog it is given to.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

/**
 * Keeps the action name and view given when the dialog was built and passes them to handleOption
 * on click.
 */
class BinOptionClickListener implements DialogInterface.OnClickListener {

	final BinFragment fragment;
	private final String actionName;
	private final View view;

	BinOptionClickListener(BinFragment binFragment, String paramString, View paramView) {
		this.fragment = binFragment;
		this.actionName = paramString;
		this.view = paramView;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The view may be whatever the builder passed, including null; handleOption receives it
		// unchanged.
		fragment.handleOption(this.actionName, this.view);
	}
}
