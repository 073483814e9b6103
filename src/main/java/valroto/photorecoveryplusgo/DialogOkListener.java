/*
 * Listener for the single button of showAlert dialogs; a click passes the dialog's title, with no
 * view, to the host's onOptionSelected.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

// General purpose string return dialog listener
class DialogOkListener implements DialogInterface.OnClickListener {
	
	final RecoveryMenuFragment host;
	private final String title;
	
	DialogOkListener(RecoveryMenuFragment host, String title) {
		this.host = host;
		this.title = title;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// A null view works for the scanStartedTitle and followUpTitle branches that showAlert's
		// titles reach, because those branches never read v.
		host.onOptionSelected(title, null);
	}
	
}
