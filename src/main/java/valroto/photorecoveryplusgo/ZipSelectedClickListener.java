/*
 * Confirm-button handler for the checked-items dialog: it reads which rows are checked, maps those
 * positions over RecoveryUtil's imagePaths into zipSourcePaths with getCheckedItems, and then has
 * the FileTransferFragment prepare the zip from the view it was built with.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

// Used when pressing confirm in Checked Items Dialog
class ZipSelectedClickListener implements DialogInterface.OnClickListener {
	
	final FileTransferFragment host;
	private final View anchorView;
	
	ZipSelectedClickListener(FileTransferFragment host, View anchorView) {
		this.host = host;
		this.anchorView = anchorView;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The cast holds only for dialogs built as AlertDialog; its list view supplies the checked
		// positions.
		AlertDialog checkedItemsDialog = (AlertDialog) dialog;
		ListView checkedItemsList = checkedItemsDialog.getListView();
		// In multiple-choice mode this array holds an entry only for rows whose state has been
		// set, true or false; the last argument below is false where SelectAllClickListener passes
		// true.
		SparseBooleanArray checkedItemPositions = checkedItemsList.getCheckedItemPositions();
		// Set before prepareZipFile so the new selection is already in place when it runs with the
		// same anchor view.
		RecoveryUtil.getInstance().zipSourcePaths = RecoveryUtil.getInstance().getCheckedItems(checkedItemPositions, RecoveryUtil.getInstance().imagePaths, false);
		host.prepareZipFile(anchorView);
	}
}
