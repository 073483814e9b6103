/*
 * Shows a toast with the stored message and duration using the poster's context; ToastPoster posts
 * it to its main-looper handler, so it runs on the main thread.
 */
package valroto.photorecoveryplusgo;

import android.widget.Toast;

class ToastRunnable
    implements Runnable
{
    final ToastPoster poster;

    ToastRunnable(ToastPoster toastposter, String s, int i)
    {
        super();
        poster = toastposter;
        message = s;
        duration = i;
    }

    public void run()
    {
        Toast.makeText(poster.context, message, duration).show();
    }

    private final int duration;
    private final String message;
}
