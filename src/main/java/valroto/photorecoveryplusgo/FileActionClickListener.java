/*
 * Button listener that calls the fragment's performAction with the action name and view captured
 * at construction; the delete dialog builds it with its title, which is the delete action name.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

class FileActionClickListener implements DialogInterface.OnClickListener {
	
	final RecoveryFileBrowserFragment fragment;
	private final String actionName;
	private final View view;

	FileActionClickListener(RecoveryFileBrowserFragment paramFileBrowserFragment, String name, View v) {
		this.fragment = paramFileBrowserFragment;
		this.actionName = name;
		this.view = v;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.fragment.performAction(this.actionName, this.view);
	}
}
