/*
 * Runs the recycle bin screen for whichever bin mode RecoveryUtil has set: a five-row option list,
 * a seek bar that sizes the bin, a banner ad and an interstitial ad. onCreateView inflates the
 * layout, installs BinOptionsAdapter and calls setupMemoryControls, which clamps the stored size
 * to a quarter of free space and writes it back. onActivityCreated then picks the interstitial
 * unit for the mode and loads it. Row taps can show instructions, open confirm dialogs for
 * starting or emptying the bin, stop the bin service and reset RecoveryUtil's queues, or switch
 * fragments. handleOption matches the same titles those confirm dialogs use.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;

public class BinFragment extends ListFragment {    
  /**
   * Fragment's private mChildFragmentManager field, made accessible in the static block, or null
   * when that lookup failed.
   */
  private static final Field childFragmentManagerField;
  /**
   * Set by BinOptionsAdapter.getView to the icon of the row at position 0. The following icon
   * fields take positions 1, 2, 3, 4 and any later position, in that order.
   */
  public ImageView quickInstructionsIcon;
  public ImageView binIcon;
  public ImageView stopIcon;
  public ImageView feedbackIcon;
  public ImageView emptyIcon;
  public ImageView placeholderIcon;
  /**
   * Created in onActivityCreated and reloaded by loadAd; handleOption shows it only once isLoaded
   * reports true.
   */
  private InterstitialAd interstitialAd;
  private String interstitialAdId;
  private View rootView;
  ArrayAdapter optionsAdapter;
  private String[] optionLabels;
  private SeekBar memorySeekBar;
  TextView binMemText;
  private TextView freeMemText;
  /**
   * Warning limit in MB, set by setupMemoryControls: 500 in video mode, 200 in every other mode.
   */
  int memoryThreshold;

  /**
   * Non-cancelable dialog with one positive button bound to MessageDialogOkListener, so it closes
   * only through that button.
   */
  final void showMessageDialog(String title, String message, String buttonLabel) {
    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonLabel, new MessageDialogOkListener(this));
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * The positive button goes to ConfirmDialogOkListener, and the neutral button to
   * BinOptionClickListener along with the dialog title and the tapped row view. The back key
   * cannot dismiss the dialog.
   */
  private void showConfirmDialog(String title, String message, String confirmLabel, String cancelLabel, View anchorView) {
    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmLabel, new ConfirmDialogOkListener(this));
    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, cancelLabel, new BinOptionClickListener(this, title, anchorView));
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Called from onActivityCreated and again by BinAdListener each time the interstitial closes, so
   * a new ad is requested after every showing. interstitialAd must already exist.
   */
  final void loadAd() {
    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
    interstitialAd.loadAd(adRequest);
  }

  /**
   * Derives the bin size, stores it for the current mode and binds the text views and seek bar.
   * Example: 8000 MB free gives a 2000 MB maximum. A stored 3000 is clamped to 2000, while an
   * unset 0 becomes 2000 / 4 = 500. In video mode, 500 meets the 500 limit and triggers the
   * warning; in photo mode it passes the 200 limit silently.
   */
  public void setupMemoryControls() {
    try {
      SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(RecoveryUtil.getInstance().context);
      SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
      // Usable space in MB, truncated to int; the bin may take at most a quarter of it.
      int freeMemMb = (int)RecoveryUtil.getInstance().getUsableSpaceMb(RecoveryUtil.getInstance().externalRootPath);
      int maxBinMemMb = freeMemMb / 4;
      int selectedMemMb;
      if (RecoveryUtil.getInstance().videoBinMode) {
        selectedMemMb = defaultPrefs.getInt(AppStrings.getInstance().videoMemKey, 0);
      }
      else if (RecoveryUtil.getInstance().audioBinMode) {
        selectedMemMb = defaultPrefs.getInt(AppStrings.getInstance().audioMemKey, 0);
      }
      else if (RecoveryUtil.getInstance().docBinMode) {
        selectedMemMb = defaultPrefs.getInt(AppStrings.getInstance().docMemKey, 0);
      }
      else {
        selectedMemMb = defaultPrefs.getInt(AppStrings.getInstance().photoMemKey, 0);
      }
      
      // Clamping comes before the zero check, so a stored size above the maximum keeps the maximum
      // rather than falling back to the default.
      if (selectedMemMb > maxBinMemMb) {
          selectedMemMb = maxBinMemMb;
      }
      
      // An unset or zero size falls back to a sixteenth of free space. With less than 4 MB free,
      // both the maximum and the fallback are 0.
      if (selectedMemMb <= 0) {
          selectedMemMb = maxBinMemMb / 4;
      }
      
      // Mode order matches the read above (video, audio, document, else photo). The key written
      // here comes from a string resource rather than from AppStrings.
      if (RecoveryUtil.getInstance().videoBinMode) {
        memoryThreshold = 500;
        if (selectedMemMb <= memoryThreshold) {
            showMessageDialog(AppStrings.getInstance().memoryWarningTitle, AppStrings.getInstance().videoMemWarning, AppStrings.getInstance().okLabel);
        }
        prefsEditor.putInt(BinFragment.this.getString(R.string.bin_video_str_memmb), selectedMemMb);
        // commit writes the setting synchronously, before the views are bound.
        prefsEditor.commit();
      }
      else if (RecoveryUtil.getInstance().audioBinMode) {
        memoryThreshold = 200;
        if (selectedMemMb <= memoryThreshold) {
            showMessageDialog(AppStrings.getInstance().memoryWarningTitle, AppStrings.getInstance().audioMemWarning, AppStrings.getInstance().okLabel);
        }
        prefsEditor.putInt(BinFragment.this.getString(R.string.bin_audio_str_memmb), selectedMemMb);
        prefsEditor.commit();
      }
      else if (RecoveryUtil.getInstance().docBinMode) {
        memoryThreshold = 200;
        if (selectedMemMb <= memoryThreshold) {
            showMessageDialog(AppStrings.getInstance().memoryWarningTitle, AppStrings.getInstance().docMemWarning, AppStrings.getInstance().okLabel);
        }
        prefsEditor.putInt(BinFragment.this.getString(R.string.bin_doc_str_memmb), selectedMemMb);
        prefsEditor.commit();
      }
      else {
        memoryThreshold = 200;
        if (selectedMemMb <= memoryThreshold) {
            showMessageDialog(AppStrings.getInstance().memoryWarningTitle, AppStrings.getInstance().photoMemWarning, AppStrings.getInstance().okLabel);
        }
        prefsEditor.putInt(BinFragment.this.getString(R.string.bin_photo_str_memmb), selectedMemMb);
        prefsEditor.commit();
      }

      // Views are looked up in rootView, so this must run after onCreateView has inflated it.
      freeMemText = (TextView)BinFragment.this.rootView.findViewById(R.id.bin_freemem);
      binMemText = (TextView)BinFragment.this.rootView.findViewById(R.id.bin_binmem);
      freeMemText.setText(new StringBuilder(String.valueOf(AppStrings.getInstance().freeMemLabel)).append(freeMemMb).toString());
      binMemText.setText(new StringBuilder(String.valueOf(AppStrings.getInstance().binMemLabel)).append(selectedMemMb).toString());
      memorySeekBar = (SeekBar)BinFragment.this.rootView.findViewById(R.id.bin_seekbarmem);
      // The bar runs from 0 to the maximum and starts at the stored size. MemorySeekBarListener
      // receives the same editor used for the write above.
      memorySeekBar.setMax(maxBinMemMb);
      memorySeekBar.setProgress(selectedMemMb);
      memorySeekBar.setOnSeekBarChangeListener(new MemorySeekBarListener(this, prefsEditor));
    }
    catch (Exception ex) {
      RecoveryUtil.getInstance().log("RecycleBin", AppStrings.getInstance().memoryErrorMsg);
      ex.printStackTrace();
    }
  }

  /**
   * Only the empty-bin and start-bin titles do anything; any other title is ignored.
   */
  public void handleOption(String actionTitle, View anchorView) {
    if (actionTitle.equals(AppStrings.getInstance().emptyBinAction)) {
      // The recovery destination is deleted and then recreated, so the folders exist again for
      // later moves.
      RecoveryUtil.getInstance().deleteBinFile(RecoveryUtil.getInstance().recoveryDestDir);
      RecoveryUtil.getInstance().createRecoveryDirs();
    }
    else if (actionTitle.equals(AppStrings.getInstance().startBinAction)) {
      try {
        // The queues are loaded before the service is started.
        RecoveryUtil.getInstance().loadRecoveryQueues();
        Intent serviceIntent = new Intent(getActivity(), Bin_Service.class);
        getActivity().startService(serviceIntent);
      }
      catch (Exception ex) {
        RecoveryUtil.getInstance().log("RecycleBin", AppStrings.getInstance().startBinErrorMsg);
      }
      // A separate try, so a failed service start still lets the ad step run.
      try {
        if (RecoveryUtil.getInstance().isNetworkConnected()) {
          // With a connection, the fragment's interstitial is shown only if it has loaded,
          // otherwise nothing happens. Without a connection, RecoveryUtil.showInterstitialAd is
          // called instead.
          if (interstitialAd.isLoaded()) interstitialAd.show();
        }
        else {
          RecoveryUtil.getInstance().showInterstitialAd();
        }
      }
      catch (Exception ex) {
        RecoveryUtil.getInstance().log("RecycleBin", AppStrings.getInstance().interstitialErrorMsg);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The banner is loaded only if the activity layout contains it.
    AdView bannerAd = (AdView)getActivity().findViewById(R.id.bin_banner_adview);
    AdRequest bannerRequest = new AdRequest.Builder().build();

    if (bannerAd != null) {
      bannerAd.loadAd(bannerRequest);
    }

    interstitialAd = new InterstitialAd(getActivity());
    // Default unit id, replaced according to the first mode flag set, in the order photo, video,
    // audio, document.
    interstitialAdId = (String) RecoveryUtil.getInstance().resources.getText(R.string.tra_bin_interstitialadid);
    if (RecoveryUtil.getInstance().photoBinMode) interstitialAdId = (String)RecoveryUtil.getInstance().resources.getText(R.string.bin_photo_bin_interstitialadid);
    else if (RecoveryUtil.getInstance().videoBinMode) interstitialAdId = (String)RecoveryUtil.getInstance().resources.getText(R.string.bin_video_bin_interstitialadid);
    else if (RecoveryUtil.getInstance().audioBinMode) interstitialAdId = (String)RecoveryUtil.getInstance().resources.getText(R.string.bin_audio_bin_interstitialadid);
    else if (RecoveryUtil.getInstance().docBinMode) interstitialAdId = (String)RecoveryUtil.getInstance().resources.getText(R.string.bin_doc_bin_interstitialadid);
    interstitialAd.setAdUnitId(interstitialAdId);
    this.loadAd();
    // The listener is attached after the first load; from then on, each closed ad triggers the
    // next load.
    interstitialAd.setAdListener(new BinAdListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is assigned before setupMemoryControls, which reads its views. The activity title
    // then follows the same mode order as the memory setup.
    rootView = inflater.inflate(R.layout.fragment_bin, container, false);
           
    optionLabels = getResources().getStringArray(R.array.bin_options);
    optionsAdapter = new BinOptionsAdapter(this, rootView.getContext(), R.layout.listitem_listview, R.id.listitem_recovery_title, optionLabels);
    setListAdapter(optionsAdapter);
    optionsAdapter.notifyDataSetChanged();
    setupMemoryControls();
    
    if (RecoveryUtil.getInstance().videoBinMode) getActivity().setTitle(AppStrings.getInstance().videoBinTitle);
    else if (RecoveryUtil.getInstance().audioBinMode) getActivity().setTitle(AppStrings.getInstance().audioBinTitle);
    else if (RecoveryUtil.getInstance().docBinMode) getActivity().setTitle(AppStrings.getInstance().docBinTitle);
    else getActivity().setTitle(AppStrings.getInstance().photoBinTitle);
    
    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clears this fragment's mChildFragmentManager after the superclass detach. This is skipped
    // when the static lookup failed, and a failing set is only logged.
    if (childFragmentManagerField != null) {
      try {
        childFragmentManagerField.set(this, null);
      }
      catch (Exception localException) {
        RecoveryUtil.getInstance().log("RecycleBin", "Error setting mChildFragmentManager field");
      }
    }
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // Positions 0 to 4 match the rows BinOptionsAdapter fills; any later position does nothing.
    if (position == 0) {
      RecoveryUtil.getInstance().showQuickInstructions();
    }
    else if (position == 1) {
      // Confirm dialog titled startBinAction, the title handleOption matches to start the bin.
      showConfirmDialog(AppStrings.getInstance().startBinAction, AppStrings.getInstance().startBinMessage, AppStrings.getInstance().confirmLabel, AppStrings.getInstance().startBinNegative, v);
    }
    else if (position == 2) {
      try {
        Intent stopServiceIntent = new Intent(getActivity(), Bin_Service.class);
        getActivity().stopService(stopServiceIntent);
        // Uses the same API 23 split as BinServiceStarter: below it the BinFileObserver is
        // stopped, and from it on the storageWatcher content observer is unregistered.
        if (RecoveryUtil.getInstance().sdkVersion < Build.VERSION_CODES.M) {
          if (RecoveryUtil.getInstance().fileObserver != null) RecoveryUtil.getInstance().fileObserver.stopWatching();
          RecoveryUtil.getInstance().log("RecycleBin", "fileobserver stop watching");
        }
        else {
          RecoveryUtil.getInstance().context.getApplicationContext().getContentResolver().unregisterContentObserver(RecoveryUtil.getInstance().storageWatcher);
          RecoveryUtil.getInstance().log("RecycleBin", "un-registered content observer");
        }
      	// After the watcher stops, the four queues and the session map are replaced with new empty
      	// instances.
      	RecoveryUtil.getInstance().photoQueue = new LinkedList();
        RecoveryUtil.getInstance().videoQueue = new LinkedList();
        RecoveryUtil.getInstance().audioQueue = new LinkedList();
        RecoveryUtil.getInstance().docQueue = new LinkedList();
        RecoveryUtil.getInstance().sessionValues = new HashMap();
      }
      catch (Exception ex) {
        RecoveryUtil.getInstance().log("RecycleBin", AppStrings.getInstance().stopBinErrorMsg);
      }
    }
    else if (position == 3) {
      // adShown is set before switching to recoveryFragmentName.
      RecoveryUtil.getInstance().adShown = true;
      RecoveryUtil.getInstance().switchFragment(getActivity().getApplicationContext(), AppStrings.getInstance().recoveryFragmentName);
    }
    else if (position == 4) {
      // Confirm dialog titled emptyBinAction, the title handleOption matches to empty the bin.
      showConfirmDialog(AppStrings.getInstance().emptyBinAction, AppStrings.getInstance().emptyBinMessage, AppStrings.getInstance().confirmLabel, AppStrings.getInstance().emptyBinNegative, v);
    }
  }

  // Reflective access to the child fragment manager, cleared on detach
  static {
    // Runs once when the class loads. If the field is missing, the error is logged and
    // childFragmentManagerField stays null, which onDetach checks.
    Field f = null;
    try {
      f = Fragment.class.getDeclaredField("mChildFragmentManager");
      f.setAccessible(true);
    }
    catch (NoSuchFieldException localNoSuchFieldException) {
      RecoveryUtil.getInstance().log("RecycleBin", "Error getting mChildFragmentManager field");
    }
    childFragmentManagerField = f;
  }
}
