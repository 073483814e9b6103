/*
 * Positive-button listener for the two-button alerts built by RecoveryMenuFragment. A click sends
 * the dialog's title, unchanged, and the list row view to the host's onOptionSelected, which
 * decides what to do by matching that title.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

// General purpose string+View return dialog listener
class DialogButtonWithViewListener implements DialogInterface.OnClickListener {
	
	final RecoveryMenuFragment host;
	/**
	 * The list row that opened the alert; the scan start methods take their dialog context from
	 * this view.
	 */
	private final View anchorView;
	private final String title;
	
	DialogButtonWithViewListener(RecoveryMenuFragment host, String title, View anchorView) {
		this.host = host;
		this.title = title;
		this.anchorView = anchorView;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		host.onOptionSelected(title, anchorView);
	}
	
}
