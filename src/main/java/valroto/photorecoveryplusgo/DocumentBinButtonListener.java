package valroto.photorecoveryplusgo;

import android.view.View;

class DocumentBinButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	DocumentBinButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; RecoveryUtil opens the document bin.
		RecoveryUtil.getInstance().openBinDocs();
	}
	
}
