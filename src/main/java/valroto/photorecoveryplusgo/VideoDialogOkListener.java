/*
 * Dialog button handler that forwards the title given at construction to
 * VideoRecoveryFragment.handleDialogAction, so that title, not the pressed button index, decides
 * what the fragment does.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class VideoDialogOkListener
    implements android.content.DialogInterface.OnClickListener
{
    private final String title;
    final VideoRecoveryFragment fragment;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Passes a null view, so the branch this title selects must not need one.
        fragment.handleDialogAction(title, null);
    }

    VideoDialogOkListener(VideoRecoveryFragment videorecoveryfragment, String s)
    {
        super();
        fragment = videorecoveryfragment;
        title = s;
    }
}
