/*
 * Runnable posted through the fragment's Handler; each run copies the shared progress value into
 * the progress dialog.
 */
package valroto.photorecoveryplusgo;

class InternalProgressUpdater implements Runnable {
	
	final InternalScanProgressThread host;
	
	InternalProgressUpdater(InternalScanProgressThread host) {
		this.host = host;
	}
	
    public void run() {
        host.host.pd.setProgress(host.host.progress);
    }
}
