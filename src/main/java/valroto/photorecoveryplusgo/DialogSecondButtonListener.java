/*
 * Neutral-button listener for two-button alerts. It appends secondOptionSuffix to the dialog title
 * before calling the host. This lets one dialog title produce two different keys in
 * onOptionSelected, one for each button.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

// General purpose string + suffix + View return dialog listener
class DialogSecondButtonListener implements DialogInterface.OnClickListener {
	
	final RecoveryMenuFragment host;
	private final View anchorView;
	private final String title;
	
	DialogSecondButtonListener(RecoveryMenuFragment host, String title, View anchorView) {
		this.host = host;
		this.title = title;
		this.anchorView = anchorView;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Example: the internal scan alert's title plus the suffix is the exact key
		// onOptionSelected matches to start the internal scan.
		host.onOptionSelected(title+AppStrings.getInstance().secondOptionSuffix, anchorView);
	}
}
