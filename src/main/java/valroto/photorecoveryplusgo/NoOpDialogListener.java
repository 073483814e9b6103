/*
 * Click listener whose onClick does nothing, so a button wired to it only lets the AlertDialog
 * close as usual.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

class NoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final RecoveryUtil controller;

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    NoOpDialogListener(RecoveryUtil recoveryutil)
    {
        super();
        controller = recoveryutil;
    }
}
