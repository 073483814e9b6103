/*
 * Background task that calls RecoveryUtil.zipFiles off the main thread and writes its result into
 * the FileTransferFragment's shared progress field, the same field SendProgressThread steps and
 * posts to the dialog.
 */
package valroto.photorecoveryplusgo;

import android.os.AsyncTask;

class SendAsyncTask extends AsyncTask<Void, Void, Void> {
    final FileTransferFragment scanner;

    SendAsyncTask(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    protected Void doInBackground(Void... params) {
        try {
            // On exception progress keeps its previous value.
            this.scanner.progress = RecoveryUtil.getInstance().zipFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
