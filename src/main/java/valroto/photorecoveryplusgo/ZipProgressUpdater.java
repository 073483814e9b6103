/*
 * Runnable posted by ZipProgressThread each step to the fragment's handler; it sets the progress
 * dialog to the shared progress value on the handler's thread rather than the worker's.
 */
package valroto.photorecoveryplusgo;

class ZipProgressUpdater implements Runnable {
    final ZipProgressThread thread;

    ZipProgressUpdater(ZipProgressThread progressThread) {
        this.thread = progressThread;
    }

    /**
     * Reads progress when it runs, which can be newer than when it was posted.
     */
    public void run() {
        this.thread.scanner.progressDialog.setProgress(this.thread.scanner.progress);
    }
}
