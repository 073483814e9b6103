/*
 * Click handler for the TRA button; each click only asks the RecoveryUtil singleton to show its
 * storage warning.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class TraButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	TraButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		RecoveryUtil.getInstance().showStorageWarning();
	}
	
}
