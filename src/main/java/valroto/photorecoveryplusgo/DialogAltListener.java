/*
 * Neutral-button listener for showDialogWithOptions: a click sends the title plus altSuffix, with
 * the stored row view, to fragment.handleDialogAction, so the alternate branch for that title
 * runs; the dialog and button index are ignored.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

class DialogAltListener
    implements android.content.DialogInterface.OnClickListener
{
    private final View anchorView;
    private final String title;
    final VideoRecoveryFragment fragment;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.handleDialogAction((new StringBuilder()).append(title).append(AppStrings.getInstance().altSuffix).toString(), anchorView);
    }

    DialogAltListener(VideoRecoveryFragment videorecoveryfragment, String s, View view)
    {
        super();
        fragment = videorecoveryfragment;
        title = s;
        anchorView = view;
    }
}
