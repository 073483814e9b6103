package valroto.photorecoveryplusgo;

import android.content.Context;
import android.os.Handler;

public class ToastPoster
{

    public ToastPoster(Context context)
    {
        this.context = context;
        handler = new Handler();
    }

    /**
     * The thread only posts to the handler, so the toast runs on the thread that constructed this
     * ToastPoster.
     */
    private void runInBackground(Runnable runnable)
    {
        Thread thread = new PostRunnableThread(this, runnable);
        thread.start();
        thread.interrupt();
    }

    public void showToast(String s, int i)
    {
        runInBackground(new ToastRunnable(this, s, i));
    }

    Context context;
    Handler handler;
}
