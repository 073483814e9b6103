package valroto.photorecoveryplusgo;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final FileTransferFragment scanner;

    StartClickListener(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void onClick(View v) {
        // When cancelled is set, createSubDirectory gets zipOutputFile and the zip subdirectory
        // name; otherwise only an info dialog appears.
        if (AppManager.getInstance().cancelled) {
            AppManager.getInstance().createSubDirectory(AppManager.getInstance().zipOutputFile, AppStrings.getInstance().zipSubDirectory);
        } else {
            this.scanner.showInfoDialog(AppStrings.getInstance().infoTitle, AppStrings.getInstance().infoMessage, AppStrings.getInstance().buttonOk);
        }
    }
}
