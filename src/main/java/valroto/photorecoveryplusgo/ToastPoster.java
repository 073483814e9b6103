package valroto.photorecoveryplusgo;

import android.content.Context;
import android.os.Handler;

public class ToastPoster
{

    public ToastPoster(Context context)
    {
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }

    /**
     * The thread only posts to the handler, so the toast runs on the main thread, also when a bin
     * thread without a looper asks for it.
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
