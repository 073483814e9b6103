/*
 * List screen for video recovery in which each row position maps to an action, and row 0 opens a
 * dialog chain that handleDialogAction drives by matching dialog titles, some suffixed with
 * altSuffix. Starting recovery shows a progress dialog from 0 to 100 that ProgressThread advances
 * and dismisses while VideoScanTask runs recoverAllFiles, with both writing the shared progress
 * field and bar updates posted through handler. onActivityCreated loads a banner and an
 * interstitial ad, and AdClosedListener reloads the interstitial after each close. The SD check
 * box is reset whenever the view is created.
 */
package valroto.photorecoveryplusgo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

public class VideoRecoveryFragment extends ListFragment
{

    /**
     * Handler() binds to the constructing thread's looper and ProgressThread posts bar updates
     * through it, so the fragment must be built on a looper thread such as the main thread.
     */
    public VideoRecoveryFragment()
    {
        progress = 0;
        handler = new Handler();
    }

    /**
     * Single-button dialog. Its positive button sends the title back with no view, so the
     * title alone selects the next step.
     */
    private void showDialog(String s, String s1, String s2)
    {
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(getActivity())).create();
        alertdialog.setTitle(s);
        alertdialog.setMessage(s1);
        alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, s2, new VideoDialogOkListener(this, s));
        alertdialog.setCancelable(false);
        alertdialog.show();
    }

    /**
     * The neutral button sends the title plus altSuffix, so one dialog title can lead to two
     * different branches.
     */
    private void showDialogWithOptions(String s, String s1, String s2, String s3, View view)
    {
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(getActivity())).create();
        alertdialog.setTitle(s);
        alertdialog.setMessage(s1);
        alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, s2, new DialogOkWithViewListener(this, s, view));
        alertdialog.setButton(DialogInterface.BUTTON_NEUTRAL, s3, new DialogAltListener(this, s, view));
        alertdialog.setCancelable(false);
        alertdialog.show();
    }

    /**
     * interstitialAd must already exist, so this runs only after onActivityCreated creates it, and
     * again from AdClosedListener after each close so a fresh ad is ready.
     */
    final void loadAd()
    {
        AdRequest adrequest = (new com.google.android.gms.ads.AdRequest.Builder()).addTestDevice("YOUR_DEVICE_HASH").build();
        interstitialAd.loadAd(adrequest);
    }

    /**
     * The first equal title wins, and a title matching no branch does nothing. The view is null
     * when the call comes from VideoDialogOkListener. Only the altSuffix branch of videoRecoveryTitle
     * uses the view, and that branch is reached with the list row view.
     */
    public void handleDialogAction(String s, View view)
    {
        // Shows the notice dialog and starts recovery at once, without waiting for the dialog; the
        // notice's OK returns recoveryNoticeTitle, which the next branch handles.
        if(s.equals((new StringBuilder()).append(AppStrings.getInstance().videoRecoveryTitle).append(AppStrings.getInstance().altSuffix).toString()))
        {
            showDialog(AppStrings.getInstance().recoveryNoticeTitle, AppStrings.getInstance().recoveryNoticeMessage, AppStrings.getInstance().recoveryNoticeTitle);
            startRecovery(view);
        } else
        if(s.equals(AppStrings.getInstance().recoveryNoticeTitle))
        {
            // With a network the interstitial shows only if already loaded; without one
            // RecoveryUtil.showInterstitialAd is used instead, and any exception is only logged so
            // the follow-up dialog still appears.
            try
            {
                if(RecoveryUtil.getInstance().isNetworkConnected())
                {
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                } else
                {
                    RecoveryUtil.getInstance().showInterstitialAd();
                }
            }
            catch(Exception exception)
            {
                RecoveryUtil.getInstance().log("VideoRecovery", AppStrings.getInstance().errorShowingAd);
                exception.printStackTrace();
            }
            // The follow-up dialog's OK returns followUpTitle, which the next branch turns into a
            // switch to followUpTarget.
            showDialog(AppStrings.getInstance().followUpTitle, AppStrings.getInstance().followUpMessage, AppStrings.getInstance().followUpButton);
        } else
        if(s.equals(AppStrings.getInstance().followUpTitle))
            RecoveryUtil.getInstance().switchFragment(getActivity().getApplicationContext(), AppStrings.getInstance().followUpTarget);
        else
        if(s.equals((new StringBuilder()).append(AppStrings.getInstance().followUpTitle).append(AppStrings.getInstance().altSuffix).toString()))
            RecoveryUtil.getInstance().switchFragment(getActivity().getApplicationContext(), AppStrings.getInstance().followUpAltTarget);
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // The banner is optional: if the activity layout lacks this view, only the interstitial is
        // set up.
        AdView adview = (AdView)getActivity().findViewById(R.id.vr_banner_adview);
        AdRequest adrequest = (new com.google.android.gms.ads.AdRequest.Builder()).build();
        if(adview != null)
            adview.loadAd(adrequest);
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAdId = (String)RecoveryUtil.getInstance().resources.getText(R.string.vr_vr_interstitialadid);
        interstitialAd.setAdUnitId(interstitialAdId);
        // Loading comes after setAdUnitId because the request needs the unit id; the listener that
        // reloads after each close is attached right afterwards.
        loadAd();
        interstitialAd.setAdListener(new AdClosedListener(this));
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // rootView must be set before setupSdCheckBox, which looks up the check box inside it.
        rootView = layoutinflater.inflate(R.layout.fragment_vr, viewgroup, false);
        // The row positions come from this array's order, and both onListItemClick and
        // VideoRecoveryOptionsAdapter depend on positions 0 to 4.
        options = getResources().getStringArray(R.array.vr_options);
        adapter = new VideoRecoveryOptionsAdapter(this, rootView.getContext(), R.layout.listitem_listview, R.id.listitem_recovery_title, options);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
        getActivity().setTitle(AppStrings.getInstance().videoRecoveryTitle);
        // Called on every view creation, so the SD option returns to unchecked each time the view
        // is rebuilt.
        setupSdCheckBox();
        return rootView;
    }

    public void onDetach()
    {
        super.onDetach();
        if(fldChildFragmentManager != null)
            try
            {
                // Clears the framework's child fragment manager reference after detach; when the
                // static lookup failed the field is null and this is skipped, and a failure to set
                // it is only logged.
                fldChildFragmentManager.set(this, null);
            }
            catch(Exception exception)
            {
                RecoveryUtil.getInstance().log("VideoRecovery", "Error setting mChildFragmentManager field");
            }
    }

    public void onListItemClick(ListView listview, View view, int i, long l)
    {
        // Position 0 opens the two-button recovery dialog with the clicked row view, which
        // startRecovery later uses for the dialog context; position 1 and positions above 4 do
        // nothing, 2 shows quick instructions, 3 opens the file browser and 4 opens the feature
        // tab.
        if(i == 0)
            showDialogWithOptions(AppStrings.getInstance().videoRecoveryTitle, AppStrings.getInstance().videoRecoveryMessage, AppStrings.getInstance().videoRecoveryStartButton, AppStrings.getInstance().videoRecoveryAltButton, view);
        else
        if(i != 1)
            if(i == 2)
                RecoveryUtil.getInstance().showQuickInstructions();
            else
            if(i == 3)
                RecoveryUtil.getInstance().openFileBrowser();
            else
            if(i == 4)
                RecoveryUtil.getInstance().openFeatureTab();
    }

    public void setupSdCheckBox()
    {
        try
        {
            // A missing view or failed cast lands in the catch, which logs and leaves the check
            // box and scanSecondaryStorage as they were.
            sdCheckBox = (CheckBox)rootView.findViewById(R.id.vr_sdcheck);
            sdCheckBox.setChecked(false);
            // Keeps the shared scan flag in step with the unchecked box so a rebuilt view never
            // keeps an earlier secondary-storage choice.
            RecoveryUtil.getInstance().scanSecondaryStorage = false;
            sdCheckBox.setOnClickListener(new VideoSdCheckListener(this));
        }
        catch(Exception exception)
        {
            RecoveryUtil.getInstance().log("VideoRecovery", AppStrings.getInstance().errorSdCheckSetup);
            exception.printStackTrace();
        }
    }

    public void startRecovery(View view)
    {
        // The maximum of 100 matches ProgressThread's loop limit.
        progressDialog = new ProgressDialog(view.getContext());
        // Not cancelable, so the dialog closes only when ProgressThread dismisses it after
        // progress reaches 100.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppStrings.getInstance().recoveryProgressMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        (new ProgressThread(this)).start();
        (new VideoScanTask(this)).execute(new Void[0]);
    }

    /**
     * Null when the lookup in the static block fails, in which case onDetach skips the reset.
     */
    private static final Field fldChildFragmentManager;
    public ImageView quickInstructionsIcon;
    public ImageView vrIcon;
    public ImageView listPlaceholderIcon;
    public ImageView fileBrowserIcon;
    public ImageView ftIcon;
    public CheckBox sdCheckBox;
    /**
     * Holds the rows from R.array.vr_options, whose order fixes the positions onListItemClick maps
     * to actions.
     */
    ArrayAdapter adapter;
    private View rootView;
    /**
     * Null until the first startRecovery; ProgressThread and ProgressUpdater both dereference it.
     */
    ProgressDialog progressDialog;
    private String options[];
    /**
     * Null until onActivityCreated; loadAd and the notice branch of handleDialogAction need it
     * set.
     */
    private InterstitialAd interstitialAd;
    private String interstitialAdId;
    /**
     * Shared by ProgressThread, ProgressUpdater and VideoScanTask; the bar's maximum is 100, and
     * ProgressThread resets it to 0 when it finishes.
     */
    int progress;
    Handler handler;

    // Reflective handle to the framework's child fragment manager, cleared again on detach
    static 
    {
        Field field;
        try
        {
            // setAccessible is needed because the framework field is not public; the handle is
            // looked up once for all instances.
            field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
        }
        catch(NoSuchFieldException nosuchfieldexception)
        {
            RecoveryUtil.getInstance().log("VideoRecovery", "Error getting mChildFragmentManager field");
            // Stores null so onDetach can skip the reflective reset instead of failing.
            field = null;
        }
        fldChildFragmentManager = field;
    }
}
