/*
 * AsyncTask that runs RecoveryUtil.recoverAllFiles in the background and stores its int result in
 * fragment.progress, the counter ProgressThread loops on. If the scan throws, the error is logged
 * and progress is left unchanged. For example, a result of 100 makes ProgressThread's next
 * increment reach 101 after its current sleep, which ends its loop and dismisses the dialog.
 */
package valroto.photorecoveryplusgo;

import android.os.AsyncTask;

class VideoScanTask extends AsyncTask
{
    final VideoRecoveryFragment fragment;

    protected Void fetchProgress(Void avoid[])
    {
        try
        {
            fragment.progress = RecoveryUtil.getInstance().recoverAllFiles();
        }
        catch(Exception exception)
        {
            RecoveryUtil.getInstance().log("VideoRecovery", AppStrings.getInstance().errorVideoScan);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * The raw AsyncTask type gives an Object-typed callback, which only casts and forwards to
     * fetchProgress.
     */
    protected Object doInBackground(Object aobj[])
    {
        return fetchProgress((Void[])aobj);
    }

    VideoScanTask(VideoRecoveryFragment videorecoveryfragment)
    {
        super();
        fragment = videorecoveryfragment;
    }
}
