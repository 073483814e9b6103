/*
 * Screen of five labelled buttons for handling recovered files: instructions, photo recovery, file
 * browser, zip and send. onCreateView inflates the layout, and initViews looks up each text and
 * button and attaches a listener class to each button. Zip and send runs follow one pattern: a
 * non-cancellable 0 to 100 progress dialog held in progressDialog, then a progress thread and an
 * AsyncTask, both given this fragment. Paths, image names and mode flags live on the RecoveryUtil
 * singleton, and user text comes from AppStrings.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

public class FileTransferFragment extends Fragment {

	/**
	 * Looked up once when the class loads; it stays null if Fragment has no such field, and
	 * onDetach then skips the reset.
	 */
	private static final Field childFragmentManagerField;
	private View rootView;
	private TextView instructionsText, photoRecoveryText, 
	fileBrowserText, zipText, sendText;
	private Button instructionsButton, photoRecoveryButton, 
	fileBrowserButton, zipButton, sendButton;
	/**
	 * Replaced by each startZipTask or startSendTask call, so it holds the dialog of the most
	 * recently started run.
	 */
	ProgressDialog progressDialog;
	int progress = 0;
	Handler handler = new Handler();

	static {
		Field localField = null;
		try {
			localField = Fragment.class.getDeclaredField("mChildFragmentManager");
			localField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			RecoveryUtil.getInstance().log(
					"FileTransfer", "Error getting mChildFragmentManager field");
		}
		childFragmentManagerField = localField;
	}

	/**
	 * Single-button dialog; the positive listener receives this fragment and the title.
	 */
	final void showInfoDialog(String paramString1, String paramString2, String paramString3) {
		AlertDialog localAlertDialog = new AlertDialog.Builder(getActivity())
		.create();
		localAlertDialog.setTitle(paramString1);
		localAlertDialog.setMessage(paramString2);
		localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				paramString3, new InfoDialogClickListener(this, paramString1));
		localAlertDialog.show();
	}
	
	/**
	 * Two-button dialog: the positive listener receives only this fragment, the neutral one also
	 * receives the title and the view passed in.
	 */
	final void showChoiceDialog(String paramString1, String paramString2, 
			String paramString3, String paramString4, View paramView) {
		
		AlertDialog localAlertDialog = new AlertDialog.Builder(getActivity())
		.create();
		
		localAlertDialog.setTitle(paramString1);		
		localAlertDialog.setMessage(paramString2);
		localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				paramString3, 
				new ChoiceDialogPositiveClickListener(this));
		localAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				paramString4, 
				new ChoiceDialogNeutralClickListener(this, paramString1, paramView));		
		localAlertDialog.show();
	}
	
	/**
	 * Must run after rootView is inflated, as onCreateView does, because every lookup goes through
	 * rootView.
	 */
	public void initViews() {
		
		this.instructionsText = (TextView) rootView.findViewById(R.id.ft_textview_instructions);
		this.photoRecoveryText = (TextView) rootView.findViewById(R.id.ft_textview_photorecovery);
		this.fileBrowserText = (TextView) rootView.findViewById(R.id.ft_textview_filebrowser);
		this.zipText = (TextView) rootView.findViewById(R.id.ft_textview_zip);
		this.sendText = (TextView) rootView.findViewById(R.id.ft_textview_send);
		this.instructionsText.setTextColor(Color.BLACK);
		this.photoRecoveryText.setTextColor(Color.BLACK);
		this.fileBrowserText.setTextColor(Color.BLACK);
		this.zipText.setTextColor(Color.BLACK);
		this.sendText.setTextColor(Color.BLACK);
		this.instructionsButton = (Button) rootView.findViewById(R.id.ft_button_instructions);
		this.instructionsButton.setOnClickListener(new InstructionsButtonClickListener(this));
		this.photoRecoveryButton = (Button) rootView.findViewById(R.id.ft_button_photorecovery);
		// photoBinMode is checked first, so it wins when both flags are set; with neither set the
		// layout's own background and text stay.
		if(RecoveryUtil.getInstance().photoBinMode){			
			this.photoRecoveryButton.setBackgroundResource(R.drawable.drawer_bin_photo);
			this.photoRecoveryText.setText(AppStrings.getInstance().photoRecoveryTitle);
		}
		else if(RecoveryUtil.getInstance().vrMode){			
			this.photoRecoveryButton.setBackgroundResource(R.drawable.drawer_vr);
			this.photoRecoveryText.setText(AppStrings.getInstance().vrTitle);
		}
		this.photoRecoveryButton.setOnClickListener(new PhotoRecoveryButtonClickListener(this));
		this.fileBrowserButton = (Button) rootView.findViewById(R.id.ft_button_filebrowser);
		this.fileBrowserButton.setOnClickListener(new FileBrowserButtonClickListener(this));
		this.zipButton = (Button) rootView.findViewById(R.id.ft_button_zip);
		this.zipButton.setOnClickListener(new ZipButtonClickListener(this));
		this.sendButton = (Button) rootView.findViewById(R.id.ft_button_send);
		this.sendButton.setOnClickListener(new SendButtonClickListener(this));
	}

	public void startZipTask(View paramView)
	{
		this.progressDialog = new ProgressDialog(paramView.getContext());
		// With setCancelable(false) a back press does not close the dialog; only a dismiss call
		// does.
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage(AppStrings.getInstance().zipProgressMessage);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(100);
		this.progressDialog.show();
		// The progress thread is started before the task; both receive this fragment.
		new ZipProgressThread(this).start();
		new ZipAsyncTask(this).execute(new Void[0]);
	}
	
	/**
	 * Compares name with three action strings from AppStrings; any other name does nothing, and v
	 * is used only by the zip branch.
	 */
	public void handleAction(String name, View v) {
		if(name.equals(AppStrings.getInstance().sendAction)){
			RecoveryUtil.getInstance().switchFragment(
					this.getActivity().getApplicationContext(), 
					AppStrings.getInstance().sendFragmentName);
		}
		else if(name.equals(AppStrings.getInstance().zipAction)){
			showZipSelection(v);
		}
		else if(name.equals(AppStrings.getInstance().instructionsAction)){
			// The instructions action reports the zip file's size and then shows RecoveryUtil's
			// interstitial ad.
			checkStorageSize();
			RecoveryUtil.getInstance().showInterstitialAd();
		}
	}

	/**
	 * Divides folderSize's result by 1024 for the displayed value and again for a cutoff of 25,
	 * using integer division. Example: 30,000,000 gives 29,296 for formatSize, then 28, which is
	 * not below 25, so the enough-space text is used.
	 */
	public void checkStorageSize() {
		String action = AppStrings.getInstance().storageWarningTitle;
		String str1 = "(";
		long l = RecoveryUtil.getInstance()
				.folderSize(RecoveryUtil.getInstance().zipOutputFile);
			l /= 1024L;
			String str2 = RecoveryUtil.getInstance().formatSize(l);
			str1 = str1 + str2;
			l /= 1024L;
			if (l < 25L) {
				str1 = str1 + ") " + AppStrings.getInstance().lowSpaceMessage;
				showInfoDialog(action, str1, AppStrings.getInstance().dismissLabel);
				// zipCreated is set in both branches.
				RecoveryUtil.getInstance().zipCreated = true;
			} else {
				// Unlike the other branch, this one adds a leading space and closes the
				// parenthesis before the space.
				str1 = " " + str1 + ")" + " " + AppStrings.getInstance().enoughSpaceMessage;
				showInfoDialog(action, str1, AppStrings.getInstance().dismissLabel);
				RecoveryUtil.getInstance().zipCreated = true;
			}			
	}
	
	public void showZipSelection(View paramView) {
		// The array is built before the size check; with no image names only an info dialog
		// appears.
		String[] arrayOfString = RecoveryUtil.getInstance().toStringArray(RecoveryUtil.getInstance().imageNames);
		if (RecoveryUtil.getInstance().imageNames.size() == 0) {
			
			showInfoDialog(AppStrings.getInstance().sendAction, 
					AppStrings.getInstance().noFilesMessage, 
					AppStrings.getInstance().closeLabel);
		} 
		else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
			// No item starts checked; ZipItemSelectionListener receives each toggle, and the zip
			// and select-all buttons both receive the view.
			localBuilder.setTitle(AppStrings.getInstance().zipDialogTitle)
			.setMultiChoiceItems(arrayOfString, null, new ZipItemSelectionListener(this))
			.setPositiveButton(R.string.ft_alertbuttonlist_zip, new ZipSelectedClickListener(this, paramView))
			.setNeutralButton(R.string.ft_alertbuttonlist_selectall, new SelectAllClickListener(this, paramView));
			localBuilder.create().show();
			// This info dialog is shown right after the selection dialog, so it opens on top while
			// the user is still choosing.
			showInfoDialog(AppStrings.getInstance().zipResultTitle, 
					AppStrings.getInstance().zipResultMessage, 
					AppStrings.getInstance().dismissLabel);
		}
	}
	
	public void prepareZipFile(View paramView) {
		// The folder is created under externalRootPath, while the zip file below is resolved
		// against externalStorageDir.
		RecoveryUtil.getInstance().createSubDirectory(
				AppStrings.getInstance().zipFolderName, RecoveryUtil.getInstance().externalRootPath);
		String str = AppStrings.getInstance().zipFolderName + 
				"/" + AppStrings.getInstance().zipFileName;
		RecoveryUtil.getInstance().zipOutputFile = new File(RecoveryUtil.getInstance().externalStorageDir, str);
		// Uses the instructions action string as both the title and the button label.
		showInfoDialog(AppStrings.getInstance().instructionsAction, 
				AppStrings.getInstance().zipDoneMessage, AppStrings.getInstance().instructionsAction);
		// Sending starts at once, without waiting for the info dialog to be dismissed.
		startSendTask(paramView);
	}
	
	public void startSendTask(View paramView){
		this.progressDialog = new ProgressDialog(paramView.getContext());
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage(AppStrings.getInstance().sendProgressMessage);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(100);
		this.progressDialog.show();
		new SendProgressThread(this).start();
		new SendAsyncTask(this).execute(new Void[0]);
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle){
		this.rootView =
				paramLayoutInflater.inflate(R.layout.fragment_ft, paramViewGroup, false);
		getActivity().setTitle(AppStrings.getInstance().ftTitle);
		initViews();
		return this.rootView;
	}

	/**
	 * Clears the child fragment manager reference through reflection; a failure is only logged.
	 */
	public void onDetach(){
		super.onDetach();
		if (childFragmentManagerField != null)
			try {
				childFragmentManagerField.set(this, null);
			} catch (Exception localException) {
				RecoveryUtil.getInstance().log(
						"FileTransfer", "Error setting mChildFragmentManager field");
			}
	}
}
