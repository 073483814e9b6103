package valroto.photorecoveryplusgo;

// Open SD Photo scan thread & updater
class SdScanProgressThread extends Thread {
	
	final RecoveryMenuFragment host;
	
	SdScanProgressThread(RecoveryMenuFragment host) {
		this.host = host;
	}
	
    /**
     * With no load result, a run from 0 sleeps about 2742 s in total, 1950 s of it from 91 on.
     */
    public void run() {
        // Fill the progress bar
        while (host.progress < 100) {
        	// The last threshold passed wins; at 93 the pause is 150000 ms and at 97 it is 300000
        	// ms.
        	int sleepTime = 2000;
        	
        	// Vary the pause according to the current progress
        	if(host.progress > 10) {
        		sleepTime = 3000;
        	}
        	if(host.progress > 15) {
        		sleepTime = 10000;
        	}
        	if(host.progress > 25) {
        		sleepTime = 15000;
        	}
        	if(host.progress > 50) {
        		sleepTime = 10000;
        	}
        	if(host.progress > 75) {
        		sleepTime = 2000;
        	}
        	if(host.progress > 90) {
        		sleepTime = 150000;
        	}
        	if(host.progress > 95) {
        		sleepTime = 300000;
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
                host.progress += 1;
            } 
            // Capture possible exception
            catch (InterruptedException e) {
                RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().sdProgressSleepError);
                e.printStackTrace();
            }
            // Update the progress
            host.handler.post(new SdProgressUpdater(SdScanProgressThread.this));
        }
        // If the progress reached the end, close the progress dialog
        if (host.progress >= 100) {
        	// Pause to finish thread
            try {
                Thread.sleep(2000);
            } 
            //Capture possible exception
            catch (InterruptedException e) {
            	RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().sdFinishSleepError);
                e.printStackTrace();
            }
            
            // Reset so the next scan starts from 0; this dismiss runs on this thread, not through
            // the handler.
            host.progress = 0;
            host.pd.dismiss();
        }
    }
}
