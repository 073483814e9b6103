/*
 * Sends its title with a null view to controller.onButtonClick, so the branch that title selects
 * must work without a view.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class PlainDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final RecoveryUtil controller;
    private final String title;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        controller.onButtonClick(title, null);
    }

    PlainDialogListener(RecoveryUtil recoveryutil, String s)
    {
        super();
        controller = recoveryutil;
        title = s;
    }
}
