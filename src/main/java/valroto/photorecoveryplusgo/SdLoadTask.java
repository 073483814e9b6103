/*
 * Background task for the SD scan. It runs RecoveryUtil.saveThumbnails off the UI thread and
 * stores the integer result directly in the fragment's shared progress counter.
 */
package valroto.photorecoveryplusgo;

import android.os.AsyncTask;

class SdLoadTask extends AsyncTask<Void, Void, Void> {
	
	final RecoveryMenuFragment host;
	
	SdLoadTask(RecoveryMenuFragment host) {
		this.host = host;
	}
	
	protected Void doInBackground(Void... param) {
        // Load the file list; the result becomes the current progress
    	try {
    		// A result of 100 or more ends SdScanProgressThread's loop at its next check; smaller
    		// values set the new starting point for its timed steps.
    		host.progress = RecoveryUtil.getInstance().saveThumbnails();
    	} catch(Exception e) {
    		// On failure, progress is left unchanged and the bar keeps advancing on the thread's
    		// schedule.
    		RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().sdLoadError);
			e.printStackTrace();	
		}
        return null;
    }
    
}
