/*
 * Zip-button handler that shows a choice dialog titled and worded with the zip strings, passing
 * along the tapped view, and then asks the fragment to start its zip task with that same view.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class ZipButtonClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    ZipButtonClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void onClick(View v) {
        this.scanner.showChoiceDialog(AppStrings.getInstance().zipTitle, AppStrings.getInstance().zipMessage, AppStrings.getInstance().buttonOk, AppStrings.getInstance().zipTitle, v);
        // Runs straight after the dialog is requested, without waiting for the user's choice.
        this.scanner.startZipTask(v);
    }
}
