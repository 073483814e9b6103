/*
 * One lazily created shared object holds the app's texts and keys, and screens, dialogs and
 * listeners read the same values through getInstance. Most fields get their text from
 * initializers. The bin size keys stay null until load reads them from resources, so load must run
 * before any code uses them as preference keys. Several fields start as copies of earlier ones;
 * the string is copied at construction, so reassigning the source later leaves the copy unchanged.
 * All fields are public and mutable, so a change made by one caller is seen by every other caller.
 */
package valroto.photorecoveryplusgo;

import android.content.res.Resources;

/**
 * Shared texts of the app: dialog titles and messages, the keys that switchFragment and the
 * dialog listeners compare, folder names, package names and store addresses. The four bin size
 * keys come from the resources in load, because BinFragment stores the sizes under them.
 */
public class AppStrings {

	/**
	 * Created on the first getInstance call and kept for the life of the process; null until then.
	 */
	private static AppStrings instance = null;

	/**
	 * synchronized makes the null check and the construction one step, so two threads calling at
	 * once get the same object, not two.
	 */
	public static synchronized AppStrings getInstance() {
		if (null == instance) {
			instance = new AppStrings();
		}
		return instance;
	}

	// preference keys of the bin sizes, as BinFragment and MemorySeekBarListener write them
	public void load(Resources resources) {
		// Resources.getString throws if an id is missing. A repeated call to load just reads the
		// same strings again and overwrites the fields.
		photoMemKey = resources.getString(R.string.bin_photo_str_memmb);
		videoMemKey = resources.getString(R.string.bin_video_str_memmb);
		audioMemKey = resources.getString(R.string.bin_audio_str_memmb);
		docMemKey = resources.getString(R.string.bin_doc_str_memmb);
		// The BinSize keys are the same strings as the Mem keys, so a size written under one name
		// and read under the other reaches the same preference entry.
		photoBinSizeKey = photoMemKey;
		videoBinSizeKey = videoMemKey;
		audioBinSizeKey = audioMemKey;
		docBinSizeKey = docMemKey;
	}

	/**
	 * null until load has run.
	 */
	public String photoMemKey, videoMemKey, audioMemKey, docMemKey;
	public String photoBinSizeKey, videoBinSizeKey, audioBinSizeKey, docBinSizeKey;

	/* keys of switchFragment */
	public String photoRecoveryKey = "pr";
	public String fileBrowserKey = "fb";
	public String featureTabKey = "ft";
	public String videoRecoveryKey = "vr";
	/**
	 * Initializers run top to bottom, so these take the key values at construction:
	 * recoveryFragmentName and followUpTarget become "fb", and the other four become "ft".
	 */
	public String recoveryFragmentName = fileBrowserKey;
	public String fileTransferFragmentName = featureTabKey;
	public String sendFragmentName = featureTabKey;
	public String followUpTarget = fileBrowserKey;
	public String followUpAltTarget = featureTabKey;
	public String secondFollowUpTarget = featureTabKey;
	public String fileBrowserFragmentName = "File browser";

	/* suffixes that give a dialog's second button its own key */
	public String altSuffix = "_alt";
	/**
	 * Appended to a base key; the two suffixes differ, so one base key yields two distinct button
	 * keys.
	 */
	public String secondOptionSuffix = "_second";

	/* folders under the storage root */
	public String baseDirName = "PhotoRecoveryBin";
	public String photoDirName = "Photos";
	public String videoDirName = "Videos";
	public String audioDirName = "Audio";
	public String docDirName = "Documents";
	public String binDirName = "Staging";
	public String zipFolderName = "PhotoRecoveryZip";
	public String zipFileName = "photos.zip";
	/**
	 * Copied from baseDirName at construction, so it holds the same folder name.
	 */
	public String excludedDirOne = baseDirName;
	/**
	 * Unlike the folder names above, these two start with a slash, as path fragments rather than
	 * single names.
	 */
	public String excludedDirTwo = "/Android/data";
	public String excludedPathPart = "/.thumbnails";

	/* other apps: packages, store and web addresses */
	public String photoRecoveryPackage = "com.example.photorecovery";
	public String photoBinPackage = "com.example.photobin";
	public String videoBinPackage = "com.example.videobin";
	public String audioBinPackage = "com.example.audiobin";
	public String docBinPackage = "com.example.docbin";
	public String vrAppPackage = "com.example.videorecovery";
	public String scanHelpPackage = "com.example.documentrecovery";
	public String recommendedAppPackage = "com.example.audiorecovery";
	public String vrRestorePackage = "com.example.videorestore";
	public String extraAppPackage = "com.example.filehider";
	/**
	 * Copies of photoRecoveryPackage and photoBinPackage; AdImageClickListener chooses between the
	 * default pair and the bin pair by mode.
	 */
	public String launchPackage = photoRecoveryPackage;
	public String binLaunchPackage = photoBinPackage;
	/**
	 * Each store address is one fixed prefix joined to a package field at construction, so
	 * changing a package field later leaves its address unchanged.
	 */
	public String photoRecoveryStoreUri = "market://details?id=" + photoRecoveryPackage;
	public String photoBinStoreUri = "market://details?id=" + photoBinPackage;
	public String videoBinStoreUri = "market://details?id=" + videoBinPackage;
	public String audioBinStoreUri = "market://details?id=" + audioBinPackage;
	public String docBinStoreUri = "market://details?id=" + docBinPackage;
	public String vrAppStoreUri = "market://details?id=" + vrAppPackage;
	public String scanHelpStoreUri = "market://details?id=" + scanHelpPackage;
	public String recommendedAppStoreUri = "market://details?id=" + recommendedAppPackage;
	public String vrRestoreStoreUri = "market://details?id=" + vrRestorePackage;
	public String extraAppStoreUri = "market://details?id=" + extraAppPackage;
	/**
	 * Copies of the photo recovery and photo bin store addresses; AdImageClickListener passes
	 * these to launchApp as the class argument.
	 */
	public String launchClass = photoRecoveryStoreUri;
	public String binLaunchClass = photoBinStoreUri;
	/**
	 * Fixed texts, not built from the package fields above.
	 */
	public String defaultStoreUri = "market://details?id=valroto.photorecoveryplusgo";
	public String moreAppsUri = "market://search?q=recovery";
	public String photoRecoveryPageUri = "https://www.example.com/photorecovery";
	public String photoBinPageUri = "https://www.example.com/photobin";
	public String videoBinPageUri = "https://www.example.com/videobin";
	public String audioBinPageUri = "https://www.example.com/audiobin";
	public String docBinPageUri = "https://www.example.com/docbin";

	/* titles that onButtonClick tells apart */
	public String instructionsTitle = "Quick instructions";
	public String photoRecoveryPromptTitle = "Photo recovery app";
	public String photoBinTitle = "Photo bin";
	public String videoBinTitle = "Video bin";
	public String audioBinTitle = "Audio bin";
	public String docBinTitle = "Document bin";
	public String vrAppTitle = "Video recovery app";
	public String scanHelpTitle = "Document recovery";
	public String recommendedAppTitle = "Audio recovery";
	public String recoveryAppTitle = "Memory saver";
	public String storageWarningTitle = "Storage check";
	public String vrRestoreTitle = "Video restore";
	public String extraAppTitle = "File hider";
	public String restoreMenuTitle = "Restore";
	/**
	 * Same text as vrTitle and videoRecoveryTitle below, so comparing by equals cannot tell these
	 * titles apart.
	 */
	public String videoRecoveryIntroTitle = "Video recovery";
	public String permissionRationaleTitle = "Permissions needed";
	public String permissionDeniedTitle = "Permissions denied";
	/**
	 * Copies made at construction: fileHiderTitle equals extraAppTitle and memorySaverTitle equals
	 * recoveryAppTitle, so a comparison by title matches both fields of each pair.
	 */
	public String fileHiderTitle = extraAppTitle;
	public String memorySaverTitle = recoveryAppTitle;

	/* dialog texts and buttons */
	public String okButtonText = "OK";
	/**
	 * Many button fields share text; OK appears in five fields and Close in two. Each is its own
	 * field, so changing one leaves the others as they are.
	 */
	public String closeButtonText = "Close";
	public String moreButtonText = "More";
	public String positiveButton = "OK";
	public String neutralButton = "More";
	public String buttonOk = "OK";
	public String okLabel = "OK";
	public String closeLabel = "Close";
	public String cancelLabel = "Cancel";
	public String confirmLabel = "Cancel";
	public String dismissLabel = "OK";
	public String disclaimerTitle = "Disclaimer";
	public String disclaimerMessage = "Recovery is not guaranteed. Recovered files are copied into new folders on your storage; nothing is sent anywhere.";
	public String disclaimerButton = "Continue";
	public String defaultInstructions = "Choose a screen from the menu on the left.";
	public String photoRecoveryInstructions = "Pick a recovery option. All photos found on the storage are copied into a folder of recovered photos.";
	public String fileBrowserInstructions = "Tap a folder to open it, tap a file to view it, long press for more actions.";
	public String fileTransferInstructions = "Zip the photos you choose, then send the zip.";
	public String photoBinInstructions = "Start the bin to keep a copy of each photo, so that a deleted one can be restored.";
	public String videoBinInstructions = "Start the bin to keep a copy of each video, so that a deleted one can be restored.";
	public String audioBinInstructions = "Start the bin to keep a copy of each audio file, so that a deleted one can be restored.";
	public String docBinInstructions = "Start the bin to keep a copy of each document, so that a deleted one can be restored.";
	public String videoRecoveryInstructions = "Start the recovery to copy all videos found into a folder of recovered videos.";
	public String photoRecoveryPromptText = "Photo recovery is part of another app. Open it?";
	public String photoBinPromptText = "The photo bin is part of another app. Open it?";
	public String videoBinPromptText = "The video bin is part of another app. Open it?";
	public String audioBinPromptText = "The audio bin is part of another app. Open it?";
	public String docBinPromptText = "The document bin is part of another app. Open it?";
	public String vrAppText = "Video recovery is part of another app. Open it?";
	public String scanHelpText = "Recover deleted documents with another app. Open it?";
	public String recommendedAppText = "Recover deleted audio files with another app. Open it?";
	public String fileHiderMessage = "Hide files from the gallery with another app. Open it?";
	public String memorySaverMessage = "Free memory with another app. Open it?";
	public String videoRecoveryIntroText = "Recover deleted videos. Keep new ones safe with the video bin.";
	public String permissionRationaleText = "Storage access is needed to find and recover your files.";
	public String permissionDeniedText = "Without storage access the app cannot work and will close.";

	/* photo recovery */
	public String recoveryMenuTitle = "Photo recovery";
	public String photoRecoveryTitle = "Photo recovery";
	public String internalScanTitle = "Recover all photos";
	public String internalScanMessage = "Every photo on the storage is copied into a folder of recovered photos.";
	public String sdScanTitle = "Recover photos as PNG";
	public String sdScanMessage = "Every photo on the storage is written again as PNG into a folder of recovered photos.";
	/**
	 * In both option dialogs the first button reads Cancel and the second Start;
	 * videoRecoveryStartButton and videoRecoveryAltButton below follow the same order.
	 */
	public String optionFirstButton = "Cancel";
	public String optionSecondButton = "Start";
	public String internalScanProgressMessage = "Recovering photos...";
	public String sdScanProgressMessage = "Recovering photos as PNG...";
	public String scanStartedTitle = "Recovery started";
	public String scanStartedMessage = "The recovery runs in the background.";
	public String followUpTitle = "Recovered files";
	public String followUpMessage = "Open the file browser to see the recovered files.";
	public String followUpButton = "Open";
	/**
	 * Copied from followUpTitle at construction.
	 */
	public String extraOptionTitle = followUpTitle;
	public String extraOptionMessage = "Browse the recovered files, or send them.";

	/* video recovery */
	public String vrTitle = "Video recovery";
	public String videoRecoveryTitle = "Video recovery";
	public String videoRecoveryDescription = "Copies every video found into a folder of recovered videos.";
	public String videoRecoveryMessage = "Every video on the storage is copied into a folder of recovered videos.";
	public String videoRecoveryStartButton = "Cancel";
	public String videoRecoveryAltButton = "Start";
	public String recoveryProgressMessage = "Recovering videos...";
	public String recoveryNoticeTitle = "Recovery started";
	public String recoveryNoticeMessage = "The recovery runs in the background.";

	/* file browser */
	public String pathPrefix = "Path: ";
	public String deleteAction = "Delete";
	public String deleteButtonLabel = "Delete";
	public String renameTitle = "Rename";
	public String renameMessage = "Enter the new name.";
	public String infoTitle = "Info";
	public String sizeLabel = "Size";
	public String modifiedLabel = "Modified";
	public String scanTitle = "Loading";
	public String scanMessage = "Loading the folder...";
	public String deletingTitle = "Deleting";
	public String deletingMessage = "Deleting...";
	public String permissionMessage = "This folder cannot be read.";
	/**
	 * The wildcard MIME type matches any type, so the chooser can offer apps for any file.
	 */
	public String shareMimeType = "*/*";
	public String shareChooserTitle = "Send with";

	/* file transfer */
	public String ftTitle = "File transfer";
	public String sendAction = "Send";
	public String zipAction = "Zip";
	/**
	 * Copied from zipAction at construction.
	 */
	public String zipTitle = zipAction;
	public String instructionsAction = "Check storage";
	public String zipMessage = "Choose the photos to put into a zip.";
	public String zipDialogTitle = "Choose photos";
	public String zipResultTitle = "Zip photos";
	public String zipResultMessage = "Check the photos to zip, or select all.";
	public String zipDoneMessage = "The zip is being made. Then use Send.";
	public String zipProgressMessage = "Looking for photos...";
	public String sendProgressMessage = "Making the zip...";
	public String zipSubDirectory = "Photos";
	public String noFilesMessage = "No photos found.";
	public String infoMessage = "Make a zip first.";
	public String lowSpaceMessage = "The zip is small.";
	public String enoughSpaceMessage = "The zip is large; sending may take a while.";
	public String sizeSeparator = " - ";
	public String kilobyteUnit = "KB";
	public String megabyteUnit = "MB";

	/* other apps screen */
	public String recommendTitle = "Other apps";

	/* bins */
	public String startBinAction = "Start bin";
	public String startBinMessage = "The bin keeps a copy of new files until it is full.";
	public String startBinNegative = "Start";
	public String emptyBinAction = "Empty bin";
	public String emptyBinMessage = "All restored files are deleted.";
	public String emptyBinNegative = "Empty";
	public String optionBinDesc = "Keeps copies of new files";
	public String optionStopDesc = "Stops the bin";
	public String optionFeedbackDesc = "Shows the restored files";
	public String optionEmptyDesc = "Deletes the restored files";
	public String freeMemLabel = "Free memory (MB): ";
	public String binMemLabel = "Bin size (MB): ";
	/**
	 * Same text as binMemLabel, kept as a separate field.
	 */
	public String memoryLabel = "Bin size (MB): ";
	public String memoryWarningTitle = "Bin size";
	public String binWarningTitle = "Bin size";
	public String photoMemWarning = "A small photo bin keeps few photos.";
	public String videoMemWarning = "A small video bin keeps few videos.";
	public String audioMemWarning = "A small audio bin keeps few audio files.";
	public String docMemWarning = "A small document bin keeps few documents.";
	/**
	 * Copies of the four Mem warnings made at construction, so they start with the same texts.
	 */
	public String photoBinWarning = photoMemWarning;
	public String videoBinWarning = videoMemWarning;
	public String audioBinWarning = audioMemWarning;
	public String docBinWarning = docMemWarning;
	public String binFullText = "The bin is full: the oldest files make room.";
	public String photoNotificationTitle = "Photo bin";
	public String photoNotificationText = "The photo bin is running.";
	public String videoNotificationTitle = "Video bin";
	public String videoNotificationText = "The video bin is running.";
	public String audioNotificationTitle = "Audio bin";
	public String audioNotificationText = "The audio bin is running.";
	public String docNotificationTitle = "Document bin";
	public String docNotificationText = "The document bin is running.";
	/**
	 * All four tickers copy this value, which is the app's package name rather than readable text.
	 */
	public String photoNotificationTicker = "valroto.photorecoveryplusgo";
	public String videoNotificationTicker = photoNotificationTicker;
	public String audioNotificationTicker = photoNotificationTicker;
	public String docNotificationTicker = photoNotificationTicker;

	/* log messages */
	public String menuKeyError = "menu key flag not set";
	/**
	 * Several log texts share wording: "ad failed" appears three times, and so do "progress sleep
	 * failed" and "progress finish failed". A log line alone may therefore not show which call
	 * failed.
	 */
	public String fileBrowserPopError = "back in the file browser failed";
	public String binServiceError = "bin notification failed";
	public String errorCopyFile = "copy failed";
	public String errorCopyToBin = "copy to bin failed";
	public String errorDelete = "delete failed";
	public String errorDirectoryPaths = "recovery folders not set";
	public String errorFileSize = "file size failed";
	public String errorFreeSpace = "free space check failed";
	public String errorInstructions = "instructions failed";
	public String errorLaunchApp = "launch failed";
	public String errorListFiles = "listing failed";
	public String errorMediaCheck = "media check failed";
	public String errorMoveFile = "move failed";
	public String errorNoFragment = "no current screen";
	public String errorNotification = "notification failed";
	public String errorProgressFinish = "progress finish failed";
	public String errorProgressSleep = "progress sleep failed";
	public String errorRecoverAll = "recovery failed";
	public String errorRootPath = "no storage root";
	public String errorSaveBitmap = "saving png failed";
	public String errorScanFiles = "scan failed";
	public String errorSdCheckSetup = "sd box failed";
	public String errorSecondaryStorage = "no secondary storage";
	public String errorShowingAd = "ad failed";
	public String errorVideoScan = "video scan failed";
	public String errorZip = "zip failed";
	public String deleteErrorMsg = "observer check failed";
	public String eventErrorMsg = "observer event failed";
	public String observerErrorMsg = "observer setup failed";
	public String startWatchErrorMsg = "observer start failed";
	public String memoryErrorMsg = "bin size setup failed";
	public String startBinErrorMsg = "bin start failed";
	public String stopBinErrorMsg = "bin stop failed";
	public String interstitialError = "ad failed";
	public String interstitialErrorMsg = "ad failed";
	public String internalLoadError = "recovery failed";
	public String sdLoadError = "png recovery failed";
	public String internalProgressSleepError = "progress sleep failed";
	public String internalFinishSleepError = "progress finish failed";
	public String sdProgressSleepError = "progress sleep failed";
	public String sdFinishSleepError = "progress finish failed";
	public String sdCheckSetupError = "sd box failed";
	public String directoryLoadErrorMessage = "folder load failed";
	public String pathErrorMessage = "path failed";
	public String renameErrorMessage = "rename failed";
	public String infoErrorMessage = "info failed";
	public String openErrorMessage = "open failed";
	public String zipOpenErrorMessage = "zip open failed";
}
