package valroto.photorecoveryplusgo;

import android.view.View;

class PhotoBinButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	PhotoBinButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; AppManager opens the photo bin.
		AppManager.getInstance().openBinPhotos();
	}
}
