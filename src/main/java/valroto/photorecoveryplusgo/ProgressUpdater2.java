package valroto.photorecoveryplusgo;

class ProgressUpdater2 implements Runnable {
    final ProgressThread2 thread;

    ProgressUpdater2(ProgressThread2 progressThread) {
        this.thread = progressThread;
    }

    /**
     * Reads progress when it runs, which can be newer than when it was posted.
     */
    public void run() {
        this.thread.scanner.progressDialog.setProgress(this.thread.scanner.progress);
    }
}
