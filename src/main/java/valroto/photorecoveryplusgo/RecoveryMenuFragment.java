/*
 * List screen for photo recovery. Tapping a row opens an alert, and every alert button routes its
 * dialog title back into onOptionSelected, which chains the next step: a scan dialog, an
 * interstitial ad, a follow-up alert or a fragment switch. A scan starts a horizontal
 * ProgressDialog, a thread that advances progress on timed pauses, and an AsyncTask whose result
 * can jump progress forward. Those parts share the progress, handler and pd fields. The ad unit is
 * set up in onActivityCreated, and the list, adapter and SD checkbox are set up in onCreateView.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

public class RecoveryMenuFragment extends ListFragment {

	/**
	 * Shared scan percentage. The progress thread adds 1 per pause, the load task overwrites it
	 * with its result, and the updater copies it into pd. At 100 the thread resets it to 0 and
	 * dismisses pd.
	 */
	int progress = 0;
    /**
     * Created when the fragment is constructed; the progress threads post updater runnables
     * through it, so pd is updated on that handler's thread.
     */
    Handler handler = new Handler();
    /**
     * Replaced by each startInternalScan or startSdScan call; the progress thread dismisses
     * whichever dialog is current when it finishes.
     */
    ProgressDialog pd;

    private View rootView;
    private InterstitialAd interstitialAd;

    /**
     * Resource ID of the ad unit, chosen in onActivityCreated.
     */
    private String interstitialAdId;

    ArrayAdapter arrayAdapter;

    /**
     * Filled in by RecoveryOptionsAdapter.getView as rows are bound; each field holds the view
     * last bound for its position.
     */
    public ImageView photoRecoveryIcon, sdRecoveryIcon, placeholderIcon, fileBrowserIcon, fileTransferIcon, quickInstructionsIcon;

    /**
     * Row labels loaded in onCreateView; which array is used depends on fileBrowserMode.
     */
    private String[] options;
    /**
     * SdCheckListener reads this box to set RecoveryUtil's scanSecondaryStorage flag.
     */
    public CheckBox sdCheckBox;
    
    // Create Dialog Box
    @SuppressWarnings("deprecation")
    private void showAlert(String dialogID, String message, String successButton) {
    	// The alert is not cancelable, so the user can close it only with its button, and that
    	// button always sends dialogID back to onOptionSelected.
    	AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(dialogID);
        alertDialog.setMessage(message);
        // dialogID is also the dispatch key. Example: pressing OK on the scanStartedTitle alert
        // runs the ad step and then shows the follow-up alert.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, successButton, new DialogOkListener(RecoveryMenuFragment.this, dialogID));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    
    // Create Dialog Box with two buttons
    @SuppressWarnings("deprecation")
    private void showOptionAlert(String dialogID, String message, String successButton, String failButton, View v) {
    	AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(dialogID);
        alertDialog.setMessage(message);
        // The positive button reports dialogID unchanged, while the neutral button below reports
        // dialogID plus secondOptionSuffix.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, successButton, new DialogButtonWithViewListener(RecoveryMenuFragment.this, dialogID, v));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, failButton, new DialogSecondButtonListener(RecoveryMenuFragment.this, dialogID, v));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    
    // Interstitial Ad Methods
    // Request new ad
    private void loadInterstitialAd() {
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("YOUR_DEVICE_HASH")
			.build();
		// Begin loading the interstitial ad.
		interstitialAd.loadAd(adRequest);
	}
    
    // Setup SD checkbox
    public void setupSdCheckBox() {
		// If pr_sdcheck is missing, the resulting exception is caught and logged before the flag
		// reset is reached.
		try {
			sdCheckBox = (CheckBox) rootView.findViewById(R.id.pr_sdcheck);
	    	sdCheckBox.setChecked(false);
	    	// Resets the shared flag to match the unchecked box each time the view is created.
	    	RecoveryUtil.getInstance().scanSecondaryStorage = false;
			// Later taps update the flag from the box's checked state.
			sdCheckBox.setOnClickListener(new SdCheckListener(RecoveryMenuFragment.this));
		}
		catch(Exception e) {
			RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().sdCheckSetupError);
			e.printStackTrace();
		}
	}
    
    // Open internal Photo scan progress dialog & thread
    public void startInternalScan(View v) {
        // v is the tapped list row, passed through the dialog listener; its context owns the
        // progress dialog.
        pd = new ProgressDialog(v.getContext());
        pd.setCancelable(false);
        pd.setMessage(AppStrings.getInstance().internalScanProgressMessage);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgress(0);
        // A max of 100 matches the progress thread's loop bound and the reset that follows.
        pd.setMax(100);
        pd.show();

        // Animate the progress bar in a background thread
        new InternalScanProgressThread(this).start();

        // Load the file list in the background
        new InternalLoadTask(this).execute();
    }

    /**
     * Dispatcher for every dialog button: type is a dialog title, with secondOptionSuffix appended
     * for neutral buttons. Neutral on the internal or SD alert starts a scan, and OK on
     * scan-started shows the ad and then the follow-up alert. OK on follow-up switches to
     * followUpTarget, and follow-up plus suffix switches to secondFollowUpTarget. Any other type
     * does nothing.
     */
    public void onOptionSelected(String type, View v) {
    	if(type.equals(AppStrings.getInstance().internalScanTitle+AppStrings.getInstance().secondOptionSuffix)) {
    		// The ad starts loading here, before the user presses OK on this alert, which is when
    		// the scanStartedTitle branch tries to show it.
    		showAlert(AppStrings.getInstance().scanStartedTitle, AppStrings.getInstance().scanStartedMessage, AppStrings.getInstance().scanStartedTitle);
    		loadInterstitialAd();
    		// The scan dialog opens right after the alert; v comes from DialogSecondButtonListener
    		// and is non-null.
    		startInternalScan(v);
    	}
    	else if(type.equals(AppStrings.getInstance().sdScanTitle+AppStrings.getInstance().secondOptionSuffix)) {
    		showAlert(AppStrings.getInstance().scanStartedTitle, AppStrings.getInstance().scanStartedMessage, AppStrings.getInstance().scanStartedTitle);
    		loadInterstitialAd();
    		startSdScan(v);
    	}
    	else if(type.equals(AppStrings.getInstance().scanStartedTitle)) {
    		// Online, the ad is shown only if it has already loaded, otherwise nothing is shown;
    		// offline, RecoveryUtil's own interstitial is used.
    		try {
    			// Show interstitial ad
    			if(RecoveryUtil.getInstance().isNetworkConnected()) {
    				if (interstitialAd.isLoaded()) {
    					interstitialAd.show();
    				}
    			}
    			else {
    				RecoveryUtil.getInstance().showInterstitialAd();
    			}
    		}
    		catch(Exception e) {
    			RecoveryUtil.getInstance().log("PhotoRecovery", AppStrings.getInstance().interstitialError);
    			e.printStackTrace();
    		}
			
    		// Shown even if the ad step throws, because the catch only logs.
    		showAlert(AppStrings.getInstance().followUpTitle, AppStrings.getInstance().followUpMessage, AppStrings.getInstance().followUpButton);
    	}
    	else if(type.equals(AppStrings.getInstance().followUpTitle)) {
    		// Switches fragments using the application context, not the activity.
    		RecoveryUtil.getInstance().switchFragment(getActivity().getApplicationContext(), AppStrings.getInstance().followUpTarget);
    	}
    	else if(type.equals(AppStrings.getInstance().followUpTitle+AppStrings.getInstance().secondOptionSuffix)) {
    		RecoveryUtil.getInstance().switchFragment(getActivity().getApplicationContext(), AppStrings.getInstance().secondFollowUpTarget);	
    	} 
    }

    // Open SD Card Photo scan progress dialog & thread
    public void startSdScan(View v) {
        // Same setup as startInternalScan, but with the SD message, SdScanProgressThread and
        // SdLoadTask.
        pd = new ProgressDialog(v.getContext());
        pd.setCancelable(false);
        pd.setMessage(AppStrings.getInstance().sdScanProgressMessage);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgress(0);
        pd.setMax(100);
        pd.show();

        // Animate the progress bar in a background thread
        new SdScanProgressThread(this).start();

        // Load the file list in the background
        new SdLoadTask(this).execute();
    }
    
    // Interstitial Ad methods
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This needs the attached activity; loadInterstitialAd and the scanStartedTitle branch
        // both use this instance.
        interstitialAd = new InterstitialAd(getActivity());
        // The default ad ID comes from tra_pr_interstitialadid.
        interstitialAdId = (String) RecoveryUtil.getInstance().resources.getText(R.string.tra_pr_interstitialadid);
        if(RecoveryUtil.getInstance().firstRunPending) {
        	// When firstRunPending is true, the pr_pr ID replaces the one read just above.
        	interstitialAdId = (String) RecoveryUtil.getInstance().resources.getText(R.string.pr_pr_interstitialadid);
        }
        interstitialAd.setAdUnitId(interstitialAdId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pr, container, false);

        // Get options
        if(RecoveryUtil.getInstance().fileBrowserMode) {
	        // The adapter and onListItemClick act on position alone, whichever of the two arrays
	        // is loaded.
	        options = getResources().getStringArray(R.array.pr_sd_options);
        }
        else {
        	options = getResources().getStringArray(R.array.pr_options_photorecovery);
        }

        // Load each options from the resource array
        arrayAdapter = new RecoveryOptionsAdapter(RecoveryMenuFragment.this, rootView.getContext(), R.layout.listitem_listview, R.id.listitem_recovery_title, options);
        // Must come after options is set, because the adapter is built from that array.
        setListAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
        getActivity().setTitle(AppStrings.getInstance().recoveryMenuTitle);
        
        // Setup SD card option
        setupSdCheckBox();
        // The SD checkbox is set up only after the list, on the same inflated rootView.
        return rootView;
    }

    // Handle fragment detach
    @Override
    public void onDetach() {
    	// Same reflective reset as RecommendFragment.onDetach; it is skipped when the static
    	// lookup found no field.
    	super.onDetach();
    	try {
    		if (childFragmentManagerField != null) {
    			childFragmentManagerField.set(this, null);
    		}
    	}
        catch(Exception e) {
        	// Failures are logged and otherwise ignored.
        	RecoveryUtil.getInstance().log("PhotoRecovery", "Error setting mChildFragmentManager field");
        }
    }
    
    /**
     * Positions 2 and 6 are placeholder rows and do nothing. Positions 0 and 1 open scan alerts,
     * and only their neutral button starts a scan.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Check to see which item was clicked
        if (position == 0) {
        	// The positive button sends the plain internalScanTitle, which none of
        	// onOptionSelected's branches test for.
        	showOptionAlert(AppStrings.getInstance().internalScanTitle, AppStrings.getInstance().internalScanMessage, AppStrings.getInstance().optionFirstButton, AppStrings.getInstance().optionSecondButton, v);
        }
        else if (position == 1) {
        	showOptionAlert(AppStrings.getInstance().sdScanTitle, AppStrings.getInstance().sdScanMessage, AppStrings.getInstance().optionFirstButton, AppStrings.getInstance().optionSecondButton, v);
        }
        else if (position == 2) {
        	// Do nothing
        }
        else if (position == 3) {
        	// Positions 3 to 5 hand off directly to RecoveryUtil screens without a dialog.
        	RecoveryUtil.getInstance().showQuickInstructions();
        }
        else if (position == 4) {
            RecoveryUtil.getInstance().openFileBrowser();
        }
        else if (position == 5) {
           RecoveryUtil.getInstance().openFeatureTab();
        }
        else if (position == 7) {
        	// The extra option alert uses the shared positive and neutral labels, not the scan
        	// option labels.
        	showOptionAlert(AppStrings.getInstance().extraOptionTitle, AppStrings.getInstance().extraOptionMessage, AppStrings.getInstance().positiveButton, AppStrings.getInstance().neutralButton, v);
        }
    }
    
    // Reflective handle on Fragment's child fragment manager field
    private static final Field childFragmentManagerField;
    
    static {
        // Runs once at class load. A missing field leaves the handle null, and the failure is
        // logged.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            RecoveryUtil.getInstance().log("PhotoRecovery", "Error getting mChildFragmentManager field");
        }
        childFragmentManagerField = f;
    }

}
