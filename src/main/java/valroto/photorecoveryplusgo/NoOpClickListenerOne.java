package valroto.photorecoveryplusgo;

import android.content.DialogInterface;

/**
 * Button handler with no action of its own. The dialog button just closes.
 */
class NoOpClickListenerOne implements DialogInterface.OnClickListener {
	
	final BinFragment activity;
	
	NoOpClickListenerOne(BinFragment binFragment){
		this.activity = binFragment;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
