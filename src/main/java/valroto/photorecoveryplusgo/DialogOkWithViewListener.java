/*
 * Positive-button listener for showDialogWithOptions that sends the plain title and row view to
 * handleDialogAction; that method has no branch for the plain videoRecoveryTitle, so from the
 * recovery dialog this button leads to no further step.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

class DialogOkWithViewListener
    implements android.content.DialogInterface.OnClickListener
{
    private final View anchorView;
    private final String title;
    final VideoRecoveryFragment fragment;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.handleDialogAction(title, anchorView);
    }

    DialogOkWithViewListener(VideoRecoveryFragment videorecoveryfragment, String s, View view)
    {
        super();
        fragment = videorecoveryfragment;
        title = s;
        anchorView = view;
    }
}
