/*
 * Thread whose only work is posting its runnable to the poster's main-looper handler, so the
 * runnable itself runs on the main thread.
 */
package valroto.photorecoveryplusgo;

class PostRunnableThread extends Thread
{
    final ToastPoster poster;

    public void run()
    {
        poster.handler.post(task);
    }

    PostRunnableThread(ToastPoster toastposter, Runnable runnable)
    {
        super();
        poster = toastposter;
        task = runnable;
    }

    private final Runnable task;
}
