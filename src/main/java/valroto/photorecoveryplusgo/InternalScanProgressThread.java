package valroto.photorecoveryplusgo;

// Open internal photo scan thread & updater
class InternalScanProgressThread extends Thread {
	
	final RecoveryMenuFragment host;
	
	InternalScanProgressThread(RecoveryMenuFragment host) {
		this.host = host;
	}

    /**
     * With no load result, a run from 0 sleeps about 2552 s in total, 1250 s of it between 51 and
     * 75.
     */
    public void run() {
        // Fill the progress bar
        while (host.progress < 100) {
        	// Later checks override earlier ones, so the last threshold passed wins; at 60 the
        	// pause is 50000 ms.
        	int sleepTime = 2000;
        	
        	// Vary the pause according to the current progress
        	if(host.progress > 10) {
        		sleepTime = 3000;
        	}
        	if(host.progress > 15) {
        		sleepTime = 1000;
        	}
        	if(host.progress > 25) {
        		sleepTime = 15000;
        	}
        	if(host.progress > 50) {
        		sleepTime = 50000;
        	}
        	if(host.progress > 75) {
        		sleepTime = 2000;
        	}
        	if(host.progress > 90) {
        		sleepTime = 50000;
        	}
        	if(host.progress > 95) {
        		sleepTime = 150000;
        	}
        	// Set pause time to finish
        	if(host.progress >= 100) {
        		sleepTime = 10;
        	}

            // Sleep the thread to show the progress
            try {
                // An interrupted sleep skips the increment, and the loop retries at the same
                // value.
                Thread.sleep(sleepTime);
                // The load task may also set progress, so a value of 100 or more ends the loop at
                // its next check.
                host.progress += 1;
            } 
            //Capture possible exception
            catch (InterruptedException e) {
                RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().internalProgressSleepError);
                e.printStackTrace();
            }
            // Update the progress dialog
            host.handler.post(new InternalProgressUpdater(InternalScanProgressThread.this));
        }
        // If the progress reached the end, close the progress dialog
        if (host.progress >= 100) {
        	// Pause to finish thread
            try {
                // Keeps the bar visible for two seconds before the dialog closes.
                Thread.sleep(2000);
            } 
            // Capture possible exception
            catch (InterruptedException e) {
                RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().internalFinishSleepError);
                e.printStackTrace();
            }
            
            // Reset so the next scan starts from 0; this dismiss runs on this thread, not through
            // the handler.
            host.progress = 0;
            host.pd.dismiss();
        }
    }
}
