/*
 * Click listener that passes its stored title and view unchanged to controller.onButtonClick; the
 * dialog and the pressed button index are ignored, so the title alone picks the controller's
 * action.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

class DialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    private final View anchorView;
    final RecoveryUtil controller;
    private final String title;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        controller.onButtonClick(title, anchorView);
    }

    DialogConfirmListener(RecoveryUtil recoveryutil, String s, View view)
    {
        super();
        controller = recoveryutil;
        title = s;
        anchorView = view;
    }
}
