/*
 * Fragment that inflates a grid of labelled buttons and wires each button to its own small
 * listener class. Every listener delegates to the RecoveryUtil singleton, to open a screen, a bin,
 * a help page or a confirm dialog. onCreateView must inflate rootView before bindViews runs,
 * because every lookup goes through it. On detach, a private framework field is cleared by
 * reflection.
 */
package valroto.photorecoveryplusgo;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Grid of buttons, each with its own listener class that calls into RecoveryUtil.
 */
public class RecommendFragment extends Fragment {
	
	/**
	 * Assigned in onCreateView; bindViews finds every label and button inside it, so calling
	 * bindViews before inflation throws a NullPointerException.
	 */
	private View rootView;
	// Recommend buttons
	private Button  photoRecoveryButton, traButton, videoRecoveryButton,
                    audioRecoveryButton, vidBinButton, documentRecoveryButton,
                    photoBinButton, audioBinButton, documentBinButton, fileHiderButton, memorySaverButton;
	// Button labels
	private TextView photoRecoveryLabel, traLabel, videoRecoveryLabel,
                     audioRecoveryLabel, vidBinLabel, documentRecoveryLabel,
                     photoBinLabel, audioBinLabel, documentBinLabel, fileHiderLabel, memorySaverLabel;
	
	// Bind layout view IDs to variables
	public void bindViews() {
		// Labels
		photoRecoveryLabel = (TextView) rootView.findViewById(R.id.TextViewPhotoRecovery);
		// Each lookup assumes the ID exists in fragment_rec; a missing ID leaves the field null
		// and the setTextColor call below throws.
		memorySaverLabel = (TextView) rootView.findViewById(R.id.TextViewMemorySaver);
		fileHiderLabel = (TextView) rootView.findViewById(R.id.TextViewFileHider);
		traLabel = (TextView) rootView.findViewById(R.id.TextViewTRA);
		audioRecoveryLabel = (TextView) rootView.findViewById(R.id.TextViewAudioRecovery);
		documentRecoveryLabel = (TextView) rootView.findViewById(R.id.TextViewDocumentRecovery);
		photoBinLabel = (TextView) rootView.findViewById(R.id.TextViewPhotoBin);
		videoRecoveryLabel = (TextView) rootView.findViewById(R.id.TextViewVideoRecovery);
		vidBinLabel = (TextView) rootView.findViewById(R.id.TextViewVidBin);
		audioBinLabel = (TextView) rootView.findViewById(R.id.TextViewARBin);
        documentBinLabel = (TextView) rootView.findViewById(R.id.TextViewDRBin);

		// Set label colors (black)
		photoRecoveryLabel.setTextColor(Color.BLACK);
		// All eleven labels get the same black text colour.
		memorySaverLabel.setTextColor(Color.BLACK);
		fileHiderLabel.setTextColor(Color.BLACK);
		traLabel.setTextColor(Color.BLACK);
		audioRecoveryLabel.setTextColor(Color.BLACK);
		documentRecoveryLabel.setTextColor(Color.BLACK);
		photoBinLabel.setTextColor(Color.BLACK);
		videoRecoveryLabel.setTextColor(Color.BLACK);
		vidBinLabel.setTextColor(Color.BLACK);
		audioBinLabel.setTextColor(Color.BLACK);
        documentBinLabel.setTextColor(Color.BLACK);

		
		// Buttons
		photoRecoveryButton = (Button) rootView.findViewById(R.id.ButtonPhotoRecovery);
		// Each listener receives this fragment as its host and then calls RecoveryUtil itself.
		photoRecoveryButton.setOnClickListener(new PhotoRecoveryButtonListener(RecommendFragment.this));

        // The file hider and memory saver buttons both open RecoveryUtil confirm dialogs, not
        // separate screens.
        fileHiderButton = (Button) rootView.findViewById(R.id.ButtonFileHider);
        fileHiderButton.setOnClickListener(new FileHiderButtonListener(RecommendFragment.this));

        memorySaverButton = (Button) rootView.findViewById(R.id.ButtonMemorySaver);
        memorySaverButton.setOnClickListener(new MemorySaverButtonListener(RecommendFragment.this));

		// The TRA button leads to RecoveryUtil.showStorageWarning.
		traButton = (Button) rootView.findViewById(R.id.ButtonTRA);
		traButton.setOnClickListener(new TraButtonListener(RecommendFragment.this));
		
		videoRecoveryButton = (Button) rootView.findViewById(R.id.ButtonVideoRecovery);
		videoRecoveryButton.setOnClickListener(new VideoRecoveryButtonListener(RecommendFragment.this));
		
		// The audio recovery button shows RecoveryUtil's second help screen instead of opening an
		// audio screen.
		audioRecoveryButton = (Button) rootView.findViewById(R.id.ButtonAudioRecovery);
		audioRecoveryButton.setOnClickListener(new AudioRecoveryButtonListener(RecommendFragment.this));
		
		photoBinButton = (Button) rootView.findViewById(R.id.ButtonPhotoBin);
		photoBinButton.setOnClickListener(new PhotoBinButtonListener(RecommendFragment.this));
		
		vidBinButton = (Button) rootView.findViewById(R.id.ButtonVidBin);
		vidBinButton.setOnClickListener(new VideoBinButtonListener(RecommendFragment.this));
		
		documentRecoveryButton = (Button) rootView.findViewById(R.id.ButtonDocumentRecovery);
		documentRecoveryButton.setOnClickListener(new RecommendedAppButtonListener(RecommendFragment.this));
		// The listener set here replaces the one set just above
        documentRecoveryButton = (Button) rootView.findViewById(R.id.ButtonDocumentRecovery);
        documentRecoveryButton.setOnClickListener(new DocumentRecoveryButtonListener(RecommendFragment.this));
		
		// The document, audio, photo and video bin buttons each call a matching openBin method on
		// RecoveryUtil.
		documentBinButton = (Button) rootView.findViewById(R.id.ButtonDRBin);
		documentBinButton.setOnClickListener(new DocumentBinButtonListener(RecommendFragment.this));
		
		audioBinButton = (Button) rootView.findViewById(R.id.ButtonARBin);
		audioBinButton.setOnClickListener(new AudioBinButtonListener(RecommendFragment.this));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Only defers to the framework; this fragment needs no extra setup once the activity
		// exists.
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_rec, container, false);
		// getActivity is non-null here because the fragment is attached before its view is
		// created.
		getActivity().setTitle(AppStrings.getInstance().recommendTitle);
		
		// Bind all elements to variables
		bindViews();
		
		return rootView;
	}
	
	// Handle fragment detach
    @Override
    public void onDetach() {
    	// The framework's detach runs first; only after that is the child fragment manager
    	// reference cleared on this instance.
    	super.onDetach();
    	try {
    		// If the static lookup failed, the handle is null and the reset is skipped.
    		if (childFragmentManagerField != null) {
    			childFragmentManagerField.set(this, null);
    		}
    	}
        catch(Exception e) {
        	// Any exception from the reflective set is logged, and detach still completes
        	// normally.
        	RecoveryUtil.getInstance().log("Recommend", "Error setting mChildFragmentManager field");
        }
    }
    
    // Reflective handle on Fragment's child fragment manager field
    private static final Field childFragmentManagerField;
    
    static {
        // Runs once when the class loads. If Fragment has no mChildFragmentManager field, f stays
        // null and the failure is logged.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            RecoveryUtil.getInstance().log("Recommend", "Error getting mChildFragmentManager field");
        }
        // Assigned in a single place so the static final field is always definitely set, even when
        // it is null.
        childFragmentManagerField = f;
    }
}
