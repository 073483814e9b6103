/*
 * Background task that runs the internal file recovery off the UI thread. It writes its integer
 * result directly into the fragment's shared progress counter, which the progress thread and the
 * updater read.
 */
package valroto.photorecoveryplusgo;

import android.os.AsyncTask;

class InternalLoadTask extends AsyncTask<Void, Void, Void> {
	
	final RecoveryMenuFragment host;
	
	InternalLoadTask(RecoveryMenuFragment host) {
		this.host = host;
	}
	
    protected Void doInBackground(Void... param) {
        // Load the file list; the result becomes the current progress
    	try {
    		// This replaces whatever the progress thread has counted so far; a result of 100 or
    		// more ends that thread's loop at its next check.
    		host.progress = RecoveryUtil.getInstance().recoverAllFiles();
    	} catch(Exception e) {
    		// On failure, progress keeps its current value and the bar continues on the thread's
    		// timed steps.
    		RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().internalLoadError);
			e.printStackTrace();	
    	}
        return null;
    }
    
}
