/*
 * Worker thread behind the zip progress dialog, built like the send one: while the fragment's
 * shared progress field is below 100 it sleeps by the current value, adds one and posts a
 * ZipProgressUpdater through the fragment's handler. ZipAsyncTask writes the same field, so its
 * result is where counting continues.
 */
package valroto.photorecoveryplusgo;

/**
 * Advances progress by one per step on a timed schedule until it reaches 100.
 */
class ZipProgressThread extends Thread {
    final FileTransferFragment scanner;

    ZipProgressThread(FileTransferFragment fileTransferFragment) {
        this.scanner = fileTransferFragment;
    }

    public void run() {
        int delay;
        // Counted from 0 with nothing else writing, the sleeps add up to 752 s: 11 steps of 2 s, 5
        // of 3 s, 10 of 1 s, 25 of 5 s, 25 of 10 s, 15 of 2 s, 5 of 20 s and 4 of 50 s.
        while (this.scanner.progress < 100) {
            // Later checks override earlier ones, so the highest threshold passed wins: progress
            // 20 waits 1000 ms, 60 waits 10000 ms, 97 waits 50000 ms.
            delay = 2000;
            if (this.scanner.progress > 10) {
                delay = 3000;
            }
            if (this.scanner.progress > 15) {
                delay = 1000;
            }
            if (this.scanner.progress > 25) {
                delay = 5000;
            }
            if (this.scanner.progress > 50) {
                delay = 10000;
            }
            if (this.scanner.progress > 75) {
                delay = 2000;
            }
            if (this.scanner.progress > 90) {
                delay = 20000;
            }
            if (this.scanner.progress > 95) {
                delay = 50000;
            }
            if (this.scanner.progress >= 100) {
                delay = 10;
            }
            try {
                Thread.sleep(delay);
                this.scanner.progress = this.scanner.progress + 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.scanner.handler.post(new ZipProgressUpdater(this));
        }
        if (this.scanner.progress >= 100) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            // Once 100 is reached it waits 2 s, resets progress to 0 and closes the dialog.
            this.scanner.progress = 0;
            this.scanner.progressDialog.dismiss();
        }
    }
}
