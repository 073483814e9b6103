package valroto.photorecoveryplusgo;

class SecondProgressUpdater implements Runnable {
    final SecondProgressThread thread;

    SecondProgressUpdater(SecondProgressThread secondProgressThread) {
        this.thread = secondProgressThread;
    }

    /**
     * Reads progress when it runs, which can be newer than when it was posted.
     */
    public void run() {
        this.thread.scanner.progressDialog.setProgress(this.thread.scanner.progress);
    }
}
