package valroto.photorecoveryplusgo;

import android.view.View;

class PhotoRecoveryButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	PhotoRecoveryButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// The clicked view and host are unused; RecoveryUtil does the opening.
		RecoveryUtil.getInstance().openPhotoRecovery();
	}
	
}
