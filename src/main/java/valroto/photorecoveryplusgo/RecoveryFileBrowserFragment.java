/*
 * List-based browser for the directory stored in RecoveryUtil.lastRootPath. navigateTo records the
 * path, sets the title, clears the shared scanResults list and starts a DirectoryLoadTask, which
 * later installs listAdapter; getPathAt then joins the path with a list entry to rebuild full
 * paths. A tap opens a file or descends into a directory, pushing the old path on pathStack for
 * goBack. The context menu first stores the pressed row, then dispatches to open, back, transfer,
 * info, rename or delete, whose dialogs call back into renameSelected or performAction. Banner and
 * interstitial ads load when the activity is created.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class RecoveryFileBrowserFragment extends ListFragment {

	/**
	 * Looked up once when the class loads; stays null if Fragment has no such field, and onDetach
	 * then skips the reset.
	 */
	private static final Field childFragmentManagerField;
	View rootView;
	/**
	 * Built by DirectoryLoadTask and read by getPathAt, so it is null until the first load
	 * finishes.
	 */
	ArrayAdapter listAdapter;
	private String selectedPath;
	private String selectedName;
	private File selectedFile;
	/**
	 * Row from the last tap or context-menu press; the open, rename, info and delete paths all
	 * resolve their file from it.
	 */
	private int selectedPosition;
	/**
	 * Earlier root paths, pushed when a directory is opened and popped by goBack; recreated empty
	 * in onCreateView.
	 */
	private ArrayList pathStack;
	private InterstitialAd interstitialAd;
	private String interstitialAdUnitId;

	static {
		Field localField = null;
		try {
			localField = Fragment.class.getDeclaredField("mChildFragmentManager");
			localField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			RecoveryUtil.getInstance().log(
					"RecoveryFileBrowser", "Error getting mChildFragmentManager field");
		}
		childFragmentManagerField = localField;
	}

	/**
	 * The title doubles as the action name for ConfirmActionClickListener, so the button runs
	 * performAction's delete branch only when the title equals the delete action; for the info
	 * dialog it just closes.
	 */
	private void showConfirmDialog(String paramString1, String paramString2, String paramString3) {
		AlertDialog localAlertDialog = new AlertDialog.Builder(getActivity())
		.create();
		localAlertDialog.setTitle(paramString1);
		localAlertDialog.setMessage(paramString2);
		localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				paramString3, 
				new ConfirmActionClickListener(this,
						paramString1));
		localAlertDialog.setCancelable(false);
		localAlertDialog.show();
	}

	/**
	 * Pre-fills the input with the selected entry's current name; if that fails the error is
	 * logged and the field stays empty.
	 */
	private void showRenameDialog(String paramString1, String paramString2, String paramString3, String paramString4) {
		AlertDialog localAlertDialog = new AlertDialog.Builder(
				getActivity()).create();
		localAlertDialog.setTitle(paramString1);
		localAlertDialog.setMessage(paramString2);
		EditText localEditText = new EditText(getActivity());
		localAlertDialog.setView(localEditText);
		try {
			String str = getPathAt(this.selectedPosition);
			File localFile = new File(str);
			localEditText.setText(localFile.getName());
		} catch (Exception localException) {
			RecoveryUtil.getInstance().log("RecoveryFileBrowser", AppStrings.getInstance().renameErrorMessage);
		}
		// Confirm passes the typed name to renameSelected; the negative button dismisses through
		// DismissDialogClickListener.
		localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				paramString3, new RenameClickListener(this,
						localEditText));
		localAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				paramString4, new DismissDialogClickListener(this,
						localAlertDialog));
		localAlertDialog.setCancelable(false);
		localAlertDialog.show();
	}

	/**
	 * The positive button is labelled cancel; the neutral delete button gets a
	 * FileActionClickListener with the title, which onContextItemSelected sets to the delete
	 * action, so it reaches performAction's delete branch.
	 */
	private void showDeleteDialog(String paramString1, String paramString2, String paramString3, String paramString4, View paramView) {
		AlertDialog localAlertDialog = new AlertDialog.Builder(
				getActivity()).create();
		localAlertDialog.setTitle(paramString1);
		localAlertDialog.setMessage(paramString2);
		localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				paramString3, new DeleteDialogCancelListener(this));
		localAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				paramString4, new FileActionClickListener(this,
						paramString1, paramView));
		localAlertDialog.show();
	}

	/**
	 * InterstitialAdCloseListener also calls this after each close, so a new ad is requested
	 * whenever one is dismissed.
	 */
	final void loadInterstitialAd() {
		AdRequest localAdRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_DEVICE_HASH").build();
		this.interstitialAd.loadAd(localAdRequest);
	}

	public File getFileAt(int paramInt) {
		return new File(getPathAt(paramInt));
	}

	/**
	 * A new task per call, since an AsyncTask instance can run only once; errors from starting it
	 * are logged.
	 */
	public void loadDirectory() {		
		try {
			new DirectoryLoadTask(this).execute(new Void[0]);
		} catch (Exception localException) {
			RecoveryUtil.getInstance().log(
					"RecoveryFileBrowser", AppStrings.getInstance().directoryLoadErrorMessage);
			localException.printStackTrace();
		}
	}

	public void openSelectedFile(View paramView) {
		// Reads selectedPosition, which onListItemClick sets just before calling this.
		String str = getPathAt(this.selectedPosition);
		File localFile = getFileAt(this.selectedPosition);
		openFile(str, localFile);
	}

	/**
	 * The path is stored first because DirectoryLoadTask reads lastRootPath. scanResults is
	 * replaced because the task appends to it; otherwise entries from the previous directory would
	 * remain. Any exception is logged, with the path already updated.
	 */
	public void navigateTo(String paramString) {
		try {
			RecoveryUtil.getInstance().lastRootPath = paramString;
			// After an ad has been shown, the title is the photo recovery title instead of the
			// path.
			if(RecoveryUtil.getInstance().adShown){
				getActivity().setTitle(AppStrings.getInstance().photoRecoveryTitle);
			}
			else{
				getActivity().setTitle(
						AppStrings.getInstance().pathPrefix + 
						RecoveryUtil.getInstance().stripRootPrefix(
								RecoveryUtil.getInstance().lastRootPath));	
			}			
			RecoveryUtil.getInstance().scanResults = new ArrayList();
			loadDirectory();
		} catch (Exception localException) {
			RecoveryUtil.getInstance().log(
					"RecoveryFileBrowser", AppStrings.getInstance().pathErrorMessage);
		}
	}

	public void performAction(String paramString, View paramView)
	{
		// Only the delete action does anything. It hands the selected path to startDeleteTask.
		if (paramString.equals(AppStrings.getInstance().deleteAction))
		{	
			// The path is resolved from selectedPosition when the button is pressed, not when the
			// dialog opened.
			String str = getPathAt(this.selectedPosition);			
			RecoveryUtil.getInstance().startDeleteTask(str, this);
		}
	}

	public void openFile(String paramString, File paramFile) {		
		if (paramFile.isDirectory()) {
			this.pathStack.add(RecoveryUtil.getInstance().lastRootPath);
			navigateTo(paramString);
		} 
		else {
			String str1 = MimeTypeMap.getFileExtensionFromUrl(paramFile.getName());
			try {
				String str2 = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(str1);
				if (str2 == null) 
				{
					str2 = "*/*";
				}
				Intent localIntent = new Intent(Intent.ACTION_VIEW);
				localIntent.setDataAndType(Uri.fromFile(paramFile), str2);
				startActivity(localIntent);
			} 
			catch (Exception localException) {
				if (str1.equals("zip")) {
					RecoveryUtil.getInstance()
					.log("RecoveryFileBrowser",
							AppStrings.getInstance().zipOpenErrorMessage);

				} 
				else {
					RecoveryUtil.getInstance()
					.log("RecoveryFileBrowser",
							AppStrings.getInstance().openErrorMessage);
				}
			}
		}
	}

	/**
	 * Joins lastRootPath and the entry name, adding a separator only when the path lacks a
	 * trailing one: /storage plus DCIM and /storage/ plus DCIM both give /storage/DCIM. An empty
	 * adapter gives an empty string, and the Empty entry is joined like any real name.
	 */
	public String getPathAt(int paramInt)
	{
		String str1 = "";
		if (!this.listAdapter.isEmpty()) {
			String str2 = (String) this.listAdapter.getItem(paramInt);
			if (RecoveryUtil.getInstance().lastRootPath.endsWith(File.separator))
			{
				str1 = RecoveryUtil.getInstance().lastRootPath + str2;
			}
			else
			{
				str1 = RecoveryUtil.getInstance().lastRootPath + File.separator
						+ str2;
			}
		}
		return str1;
	}

	public void openWith(){
		// Same steps as openSelectedFile, driven by the position the context menu stored.
		String str = getPathAt(this.selectedPosition);
		File localFile = getFileAt(this.selectedPosition);
		openFile(str, localFile);
	}

	/**
	 * Builds the target in the selected entry's parent directory. Success is logged, failure shows
	 * a toast, and either way the current directory is reloaded; an entry with no parent throws
	 * and is only logged.
	 */
	public void renameSelected(String paramString) {
		try {
			String str = getPathAt(this.selectedPosition);			
			File localFile1 = new File(str);
			if (localFile1 != null) {
				File localFile2 = new File(localFile1.getParentFile()
						.getAbsolutePath(), paramString);
				if (localFile1.renameTo(localFile2)) {
					RecoveryUtil.getInstance().log(
							"RecoveryFileBrowser", "Renamed to: "
									+ localFile2.getAbsolutePath());
				} else {
					RecoveryUtil.getInstance().showToastOnce(AppStrings.getInstance().renameErrorMessage);
				}
				navigateTo(RecoveryUtil.getInstance().lastRootPath);
			}
		} catch (Exception localException) {
			RecoveryUtil.getInstance().log("RecoveryFileBrowser", AppStrings.getInstance().renameErrorMessage);
		}
	}

	/**
	 * Divides folderSize's result by 1024 before formatSize, adds the last-modified date, and
	 * shows both in the confirm dialog, whose button does nothing further.
	 */
	public void showFileInfo() {
		try {			
			String str = getPathAt(this.selectedPosition);
			File localFile1 = new File(str);
			if (localFile1 != null) {
				long l = RecoveryUtil.getInstance().folderSize(localFile1);
				l /= 1024L;
				String str1 = RecoveryUtil.getInstance().formatSize(l);
				Date localDate = new Date(localFile1.lastModified());
				String info = AppStrings.getInstance().sizeLabel + ":" + str1 + " --- "
						+ AppStrings.getInstance().modifiedLabel + ":" + localDate.toString();
				showConfirmDialog(AppStrings.getInstance().infoTitle, info, AppStrings.getInstance().okLabel);
			}
		} catch (Exception localException) {
			RecoveryUtil.getInstance().log(
					"RecoveryFileBrowser", AppStrings.getInstance().infoErrorMessage);
		}
	}

	/**
	 * Removes and returns the newest entry. With an empty stack it shows a toast and falls back to
	 * externalRootPath, so repeated back presses stay at that root.
	 */
	public String popPath()
	{
		String str;
		if (this.pathStack.size() >= 1)
		{
			int i = this.pathStack.size() - 1;
			str = (String) this.pathStack.get(i);
			this.pathStack.remove(i);
		}
		else
		{	
			RecoveryUtil.getInstance().showToastOnce(AppStrings.getInstance().fileBrowserFragmentName);
			str = RecoveryUtil.getInstance().externalRootPath;
		}
		return str;
	}

	public void goBack(){
		// Once an ad has been shown, back always goes to recoveryDestDir and leaves pathStack
		// untouched.
		if(!RecoveryUtil.getInstance().adShown){
			String str = popPath();
			navigateTo(str);
		}
		else{
			navigateTo(RecoveryUtil.getInstance().recoveryDestDir);
		}				
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers long presses on the list for the menu that onCreateContextMenu inflates.
		registerForContextMenu(getListView());
		AdView adView = (AdView) getActivity().findViewById(R.id.fb_banner_adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner loads only when the activity's layout contains it.
		if (adView != null) {			
			adView.loadAd(adRequest);
		}
		interstitialAd = new InterstitialAd(getActivity());
		// Default unit id, replaced by the first match among firstRunPending, photoBinMode and
		// vrMode, in that order.
		interstitialAdUnitId = (String) RecoveryUtil.getInstance().resources
				.getText(R.string.tra_fb_interstitialadid);
		if(RecoveryUtil.getInstance().firstRunPending){
			interstitialAdUnitId = (String) RecoveryUtil.getInstance().resources
					.getText(R.string.pr_fb_interstitialadid);
		}
		else if(RecoveryUtil.getInstance().photoBinMode){
			interstitialAdUnitId = (String) RecoveryUtil.getInstance().resources
					.getText(R.string.bin_photo_fb_interstitialadid);
		}
		else if(RecoveryUtil.getInstance().vrMode){
			interstitialAdUnitId = (String) RecoveryUtil.getInstance().resources
					.getText(R.string.vr_fb_interstitialadid);
		}
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		loadInterstitialAd();
		// The listener is attached after the first load request; on each close it requests a new
		// ad.
		interstitialAd.setAdListener(new InterstitialAdCloseListener(this));
		// With an ad already shown, permissions are requested and browsing starts at
		// recoveryDestDir; otherwise it starts at lastRootPath.
		if(RecoveryUtil.getInstance().adShown){
			RecoveryUtil.getInstance().checkAndRequestPermissions();
			navigateTo(RecoveryUtil.getInstance().recoveryDestDir);
		}
		else{
			navigateTo(RecoveryUtil.getInstance().lastRootPath);
		}
	}

	public boolean onContextItemSelected(MenuItem paramMenuItem) {
		AdapterView.AdapterContextMenuInfo localAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) paramMenuItem
				.getMenuInfo();
		// Selection fields are filled before dispatch, so every handler below and the dialogs it
		// opens use the pressed row.
		this.selectedPosition = localAdapterContextMenuInfo.position;
		this.selectedPath = getPathAt(this.selectedPosition);
		this.selectedFile = new File(this.selectedPath);
		this.selectedName = this.selectedFile.getName();
		boolean bool = true;
		switch (paramMenuItem.getItemId()) {
		case R.id.contextmenu_openwith:
			openWith();
			break;		
		case R.id.contextmenu_back:
			goBack();
			break;
		case R.id.contextmenu_filetransfer:
			// A directory opens the file transfer screen; a file is shared under its own name.
			if (this.selectedFile.isDirectory()) {
				RecoveryUtil.getInstance().switchFragment(this.getActivity().getApplicationContext(), AppStrings.getInstance().fileTransferFragmentName);
			}
			else{
				RecoveryUtil.getInstance().shareFile(this.selectedFile, this.selectedName);
			}
			break;
		case R.id.contextmenu_info:
			showFileInfo();
			break;
		case R.id.contextmenu_rename:
			showRenameDialog(AppStrings.getInstance().renameTitle, AppStrings.getInstance().renameMessage,AppStrings.getInstance().renameTitle,AppStrings.getInstance().cancelLabel);
			break;
		case R.id.contextmenu_delete:
			// Title and message are both the delete action string; the title is what makes the
			// neutral button delete.
			showDeleteDialog(AppStrings.getInstance().deleteAction,
					AppStrings.getInstance().deleteAction,
					AppStrings.getInstance().cancelLabel,
					AppStrings.getInstance().deleteButtonLabel,
					null);		
			break;		
		default:
			// Unhandled items go to the superclass, and its result is returned.
			bool = super.onContextItemSelected(paramMenuItem);
			break;	
		}
		return bool;
	}

	public void onCreateContextMenu(ContextMenu paramContextMenu,
			View paramView,
			ContextMenu.ContextMenuInfo paramContextMenuInfo) {
		super.onCreateContextMenu(paramContextMenu, paramView,
				paramContextMenuInfo);
		getActivity().getMenuInflater().inflate(R.menu.fb_contextmenu,
				paramContextMenu);
	}

	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup,
			Bundle paramBundle) {
		this.rootView = paramLayoutInflater.inflate(R.layout.fragment_fb, paramViewGroup, false);
		// Recreated with the view, so back history does not survive a view rebuild.
		this.pathStack = new ArrayList();
		// The title shows lastRootPath as it is before resetRootPath runs; onActivityCreated sets
		// it again through navigateTo.
		getActivity().setTitle(RecoveryUtil.getInstance().lastRootPath);
		RecoveryUtil.getInstance().resetRootPath();
		return this.rootView;
	}

	/**
	 * Clears the child fragment manager reference through reflection; a failure is only logged.
	 */
	public void onDetach() {
		super.onDetach();
		if (childFragmentManagerField != null) {
			try {
				childFragmentManagerField.set(this, null);
			} catch (Exception localException) {
				RecoveryUtil.getInstance()
				.log("RecoveryFileBrowser",
						"Error setting mChildFragmentManager field");
			}
		}
	}

	/**
	 * Counts clicks. On reaching clicksBeforeAd, an ad is attempted, the count restarts and the
	 * limit grows by 8, e.g. 5 clicks, then 13 more, then 21.
	 */
	public void onListItemClick(ListView paramListView, View paramView,
			int paramInt, long paramLong) {
		// The counter and limit are fields of the RecoveryUtil singleton, so they are shared by
		// every instance of this fragment.
		RecoveryUtil.getInstance().clickCount++;
		if(RecoveryUtil.getInstance().clickCount >= RecoveryUtil.getInstance().clicksBeforeAd){
			if(RecoveryUtil.getInstance().isNetworkConnected()){
				// Shows this fragment's ad only when it is loaded. Offline, RecoveryUtil's own
				// interstitial is used.
				if (interstitialAd.isLoaded()) {				
					interstitialAd.show();
				}
			}
			else{
				RecoveryUtil.getInstance().showInterstitialAd();
			}			
			// The limit grows and the counter resets even when no ad appeared because the
			// interstitial was not loaded.
			RecoveryUtil.getInstance().clicksBeforeAd += 8;
			RecoveryUtil.getInstance().clickCount = 0;
		}	
		// The position is stored after the ad logic, and openSelectedFile then reads it.
		this.selectedPosition = paramInt;
		openSelectedFile(paramView);
	}
}
