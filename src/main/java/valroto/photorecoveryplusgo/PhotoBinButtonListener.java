package valroto.photorecoveryplusgo;

import android.view.View;

class PhotoBinButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	PhotoBinButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; RecoveryUtil opens the photo bin.
		RecoveryUtil.getInstance().openBinPhotos();
	}
}
