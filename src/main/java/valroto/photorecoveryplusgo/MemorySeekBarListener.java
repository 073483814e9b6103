/*
 * Seek bar listener for the bin memory setting: each change is remembered, and when the user lifts
 * the finger the value is shown, checked against the fragment's memoryThreshold and saved. Mode
 * flags on RecoveryUtil pick the warning text and preference key, tested in the order video,
 * audio, document, with photo as the fallback.
 */
package valroto.photorecoveryplusgo;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class MemorySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final BinFragment fragment;
	int progress;
	private final SharedPreferences.Editor prefsEditor;

	MemorySeekBarListener(BinFragment binFragment, SharedPreferences.Editor paramEditor) {
		this.fragment = binFragment;
		this.prefsEditor = paramEditor;
		this.progress = 0;
	}

	public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean){
		// Records every change, including ones not made by the user; nothing else happens until
		// tracking stops.
		this.progress = paramInt;		
	}

	public void onStartTrackingTouch(SeekBar paramSeekBar){}

	public void onStopTrackingTouch(SeekBar paramSeekBar){		
		// The label is memoryLabel followed directly by the number, for example a label plus 64
		// reads as that label and 64.
		fragment.binMemText.setText(String.valueOf(AppStrings.getInstance().memoryLabel) + this.progress);
		if (RecoveryUtil.getInstance().videoBinMode) {
			// The check is inclusive, so a value equal to the threshold also warns; the warning
			// never stops the save below.
			if(this.progress <= fragment.memoryThreshold){
				fragment.showMessageDialog(
						AppStrings.getInstance().binWarningTitle, 
						AppStrings.getInstance().videoBinWarning, 
						AppStrings.getInstance().okLabel);
			}			
			this.prefsEditor.putInt(fragment.getString(R.string.bin_video_str_memmb), this.progress);
			// commit() writes synchronously, and each mode has its own key, so each mode keeps its
			// own value.
			this.prefsEditor.commit();
		}
		else if (RecoveryUtil.getInstance().audioBinMode) {
			if(this.progress <= fragment.memoryThreshold){
				fragment.showMessageDialog(
						AppStrings.getInstance().binWarningTitle, 
						AppStrings.getInstance().audioBinWarning, 
						AppStrings.getInstance().okLabel);
			}			
			this.prefsEditor.putInt(fragment.getString(R.string.bin_audio_str_memmb), this.progress);
			this.prefsEditor.commit();
		}
		else if (RecoveryUtil.getInstance().docBinMode) {
			if(this.progress <= fragment.memoryThreshold){
				fragment.showMessageDialog(
						AppStrings.getInstance().binWarningTitle, 
						AppStrings.getInstance().docBinWarning, 
						AppStrings.getInstance().okLabel);
			}			
			this.prefsEditor.putInt(fragment.getString(R.string.bin_doc_str_memmb), this.progress);
			this.prefsEditor.commit();
		}
		else{
			if(this.progress <= fragment.memoryThreshold){
				fragment.showMessageDialog(
						AppStrings.getInstance().binWarningTitle, 
						AppStrings.getInstance().photoBinWarning, 
						AppStrings.getInstance().okLabel);
			}
			this.prefsEditor.putInt(fragment.getString(R.string.bin_photo_str_memmb), this.progress);
			this.prefsEditor.commit();
		}
	}
}
