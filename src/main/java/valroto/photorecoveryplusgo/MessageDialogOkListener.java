/*
 * Empty click handler tied to a BinFragment, for a message dialog that needs a listener object on
 * its button.
 */
package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

/**
 * Button handler with no action of its own. The dialog button just closes.
 */
class MessageDialogOkListener implements DialogInterface.OnClickListener {
	
	final BinFragment fragment;
	
	MessageDialogOkListener(BinFragment binFragment){
		this.fragment = binFragment;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
