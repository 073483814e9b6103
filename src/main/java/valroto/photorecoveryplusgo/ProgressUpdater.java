/*
 * Posted by ProgressThread, it copies fragment.progress into the dialog's bar, reading the value
 * when it runs rather than when it was posted.
 */
package valroto.photorecoveryplusgo;

class ProgressUpdater
    implements Runnable
{
    final ProgressThread thread;

    ProgressUpdater(ProgressThread progressthread)
    {
        super();
        thread = progressthread;
    }

    public void run()
    {
        thread.fragment.progressDialog.setProgress(thread.fragment.progress);
    }
}
