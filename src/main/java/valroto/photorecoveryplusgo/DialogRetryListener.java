/*
 * Works like DialogConfirmListener but appends altSuffix to the title first, so
 * controller.onButtonClick receives the alternate form of the title together with the stored view;
 * the dialog and button index are ignored.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;
import android.view.View;

class DialogRetryListener
    implements android.content.DialogInterface.OnClickListener
{
    private final View anchorView;
    final RecoveryUtil controller;
    private final String title;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        controller.onButtonClick((new StringBuilder()).append(title).append(AppStrings.getInstance().altSuffix).toString(), anchorView);
    }

    DialogRetryListener(RecoveryUtil recoveryutil, String s, View view)
    {
        super();
        controller = recoveryutil;
        title = s;
        anchorView = view;
    }
}
