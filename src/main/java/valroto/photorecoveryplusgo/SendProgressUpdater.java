/*
 * Runnable that SendProgressThread posts to the fragment's handler each step; it copies the shared
 * progress value into the progress dialog on the handler's thread instead of the worker's.
 */
package valroto.photorecoveryplusgo;

class SendProgressUpdater implements Runnable {
    final SendProgressThread thread;

    SendProgressUpdater(SendProgressThread sendProgressThread) {
        this.thread = sendProgressThread;
    }

    /**
     * Reads progress when it runs, which can be newer than when it was posted.
     */
    public void run() {
        this.thread.scanner.progressDialog.setProgress(this.thread.scanner.progress);
    }
}
