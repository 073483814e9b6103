/*
 * Runnable posted through the fragment's Handler; each run copies the shared progress value into
 * the SD scan dialog.
 */
package valroto.photorecoveryplusgo;

class SdProgressUpdater implements Runnable {
	
	final SdScanProgressThread host;
	
	SdProgressUpdater(SdScanProgressThread host) {
		this.host = host;
	}
	
	public void run() {
        host.host.pd.setProgress(host.host.progress);
    }
}
