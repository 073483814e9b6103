package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class DialogOkListener2
    implements android.content.DialogInterface.OnClickListener
{
    private final String title;
    final VideoRecoveryFragment fragment;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Passes a null view, so the branch this title selects must not need one.
        fragment.handleDialogAction(title, null);
    }

    DialogOkListener2(VideoRecoveryFragment videorecoveryfragment, String s)
    {
        super();
        fragment = videorecoveryfragment;
        title = s;
    }
}
