/*
 * Click listener for the SD checkbox; it copies the box's state into RecoveryUtil's
 * scanSecondaryStorage flag.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

// SD option listener
class SdCheckListener implements View.OnClickListener {
	
	final RecoveryMenuFragment host;
	
	SdCheckListener(RecoveryMenuFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
    	// CompoundButton toggles its state before calling onClick, so isChecked already returns
    	// the new value.
    	if(host.sdCheckBox.isChecked()) {
    		RecoveryUtil.getInstance().scanSecondaryStorage = true;
    	}
    	else {
    		RecoveryUtil.getInstance().scanSecondaryStorage = false;
    	}
    }
	
}
