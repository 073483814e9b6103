/*
 * Dialog button handler for selecting every file at once: it checks each row of the dialog's list,
 * turns the checked positions into RecoveryUtil's zipSourcePaths taken from imagePaths, and then
 * has the FileTransferFragment prepare the zip.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

class SelectAllClickListener implements DialogInterface.OnClickListener {
    final FileTransferFragment scanner;
    private final View anchor;

    SelectAllClickListener(FileTransferFragment fileTransferFragment, View view) {
        this.scanner = fileTransferFragment;
        this.anchor = view;
    }

    /**
     * Every row is checked first, so the checked positions read next cover the whole list.
     */
    public void onClick(DialogInterface dialog, int which) {
        ListView lv = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < lv.getCount(); i++) {
            lv.setItemChecked(i, true);
        }
        // The list is fetched from the dialog again here, and the last argument is true, where
        // ZipSelectedClickListener passes false to the same call.
        RecoveryUtil.getInstance().zipSourcePaths = RecoveryUtil.getInstance().getCheckedItems(((AlertDialog) dialog).getListView().getCheckedItemPositions(), RecoveryUtil.getInstance().imagePaths, true);
        // Zipping starts from the same anchor view the dialog was built with.
        this.scanner.prepareZipFile(this.anchor);
    }
}
