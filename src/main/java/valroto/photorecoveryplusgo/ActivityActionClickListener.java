package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

/**
 * Keeps the action name and view given when the dialog was built and passes them to handleOption
 * on click.
 */
class ActivityActionClickListener implements DialogInterface.OnClickListener {

	final BinFragment activity;
	private final String actionName;
	private final View view;

	ActivityActionClickListener(BinFragment binFragment, String paramString, View paramView) {
		this.activity = binFragment;
		this.actionName = paramString;
		this.view = paramView;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.handleOption(this.actionName, this.view);
	}
}
