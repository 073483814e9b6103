/*
 * Simulates recovery progress on a background thread: it raises fragment.progress by one after
 * each sleep and posts a ProgressUpdater to the fragment's handler so the bar is redrawn on that
 * handler's thread. Once progress reaches 100 it waits two seconds, resets progress to 0 and
 * dismisses the dialog. VideoScanTask writes the same field, so a scan result can move the loop
 * forward or end it.
 */
package valroto.photorecoveryplusgo;

class ProgressThread extends Thread
{
    final VideoRecoveryFragment fragment;

    ProgressThread(VideoRecoveryFragment videorecoveryfragment)
    {
        super();
        fragment = videorecoveryfragment;
    }

    public void run()
    {
        // Step the progress by one, waiting longer or shorter depending on how far it has got
        while(fragment.progress < 100)
        {
            // The last matching threshold sets the delay: progress 12 waits 3000 ms, 20 waits 1000
            // ms, 60 waits 50000 ms and 80 waits 2000 ms.
            int i = fragment.progress > 10 ? 3000 : 2000;
            if(fragment.progress > 15)
                i = 1000;
            if(fragment.progress > 25)
                i = 15000;
            if(fragment.progress > 50)
                i = 50000;
            if(fragment.progress > 75)
                i = 2000;
            if(fragment.progress > 90)
                i = 50000;
            if(fragment.progress > 95)
                i = 150000;
            if(fragment.progress >= 100)
                i = 10;
            try
            {
                Thread.sleep(i);
                // An interrupted sleep skips this increment, so that step is retried on the next
                // pass at the same delay.
                fragment.progress = 1 + fragment.progress;
            }
            catch(InterruptedException interruptedexception)
            {
                RecoveryUtil.getInstance().log("VideoRecovery", AppStrings.getInstance().errorProgressSleep);
                interruptedexception.printStackTrace();
            }
            fragment.handler.post(new ProgressUpdater(this));
        }
        if(fragment.progress >= 100)
        {
            try
            {
                Thread.sleep(2000L);
            }
            catch(InterruptedException interruptedexception1)
            {
                RecoveryUtil.getInstance().log("VideoRecovery", AppStrings.getInstance().errorProgressFinish);
                interruptedexception1.printStackTrace();
            }
            // Resetting to 0 lets a later startRecovery begin from an empty bar.
            fragment.progress = 0;
            fragment.progressDialog.dismiss();
        }
    }
}
