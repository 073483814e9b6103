/*
 * Background task that runs RecoveryUtil.computeFileSizes off the main thread and stores its
 * result in the FileTransferFragment's shared progress field, which ZipProgressThread steps and
 * shows in the dialog.
 */
package valroto.photorecoveryplusgo;

import android.os.AsyncTask;

class ZipAsyncTask extends AsyncTask<Void, Void, Void> {
    final FileTransferFragment scanner;

    ZipAsyncTask(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    protected Void doInBackground(Void... params) {
        try {
            // The result of computeFileSizes becomes progress; on exception progress keeps its
            // previous value.
            this.scanner.progress = RecoveryUtil.getInstance().computeFileSizes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
