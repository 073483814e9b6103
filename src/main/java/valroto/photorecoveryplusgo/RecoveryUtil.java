/*
 * Holds the shared state of a file recovery app: mode flags, the recovery folder layout, one FIFO
 * bin queue per media type and the extension lists, which init fills in and most other methods
 * then read together with the stored context. In the bin flow, collectDeletableFiles walks a tree
 * and passes each matching file to copyToBin. That method either copies the file into the bin
 * folder and appends its path to the queue of the current mode, or, when the folder is over its
 * limit, removes and deletes the oldest queued entry. The move methods copy a staged file into
 * recoveryDestDir and schedule a delete task. recoverAllFiles and saveThumbnails copy or re-encode
 * every matching file under the storage roots into a folder named after a message string. The
 * remaining methods route dialog buttons, fragment switches, notifications, app launches and
 * permission requests through the stored context.
 */
package valroto.photorecoveryplusgo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Reached through getInstance. It is also a FileFilter whose accept matches names against
 * allExtensions, so the object itself can be passed to File.listFiles.
 */
@SuppressLint("DefaultLocale")
public class RecoveryUtil  implements FileFilter {

	/* Features */
	public boolean photoRecoveryMode;
	/**
	 * init sets this to true, and while it stays true openPhotoRecovery switches straight to the
	 * recovery fragment instead of prompting.
	 */
	public boolean firstRunPending;
	public boolean fileBrowserMode;
	public boolean adShown;
	public boolean photoBinMode;
	/**
	 * Wherever the code chooses by media type, it tests videoBinMode, audioBinMode and docBinMode
	 * in that order, so when several are set the earliest one wins. With none set, it falls back
	 * to image behaviour.
	 */
	public boolean videoBinMode;
	public boolean audioBinMode;
	public boolean docBinMode;
	/**
	 * Makes recoverAllFiles use video extensions and the video messages, and makes
	 * showQuickInstructions show the video intro on first launch.
	 */
	public boolean vrMode;
	/**
	 * showQuickInstructions consumes this flag: the first call shows at most the intro and clears
	 * it, and later calls show the help for the current fragment.
	 */
	public boolean firstLaunch; 
	/**
	 * Gate for log(). init sets it to false, so nothing reaches logcat unless it is switched on
	 * after init.
	 */
	public boolean debugLogging;
	public boolean hasSecondaryStorage; /* whether device has SDCARD or not */
	/**
	 * Only together with hasSecondaryStorage does this make recoverAllFiles and saveThumbnails
	 * also scan the paths in secondaryStorageDirPath.
	 */
	public boolean scanSecondaryStorage;
	public boolean zipCreated;
	public Resources resources; // needed for loading extensions from RES
	public Context context; // needed for showing toasts and toolbar title
	public FragmentManager fragmentManager;
	/**
	 * Its tag ("pr", "fb", "ft", "bin_photo", "bin_video", "bin_audio", "bin_doc", "vr" or "rec")
	 * selects the help text in showQuickInstructions and the page opened in onButtonClick.
	 */
	public Fragment currentFragment;
	/**
	 * FIFO of bin file paths for each media type, oldest at the head. copyToBin appends after a
	 * copy and removes the head when the bin is full, and loadRecoveryQueues refills it from disk.
	 */
	public Queue<String> videoQueue;
	public Queue<String> audioQueue;
	public Queue<String> docQueue;
	public Queue<String> photoQueue;
	public HashMap sessionValues;
	/**
	 * Text of the last toast request. showToastOnce compares against it to suppress a repeat of
	 * the same message.
	 */
	public String lastToastMessage;
	/**
	 * Set by logDeviceInfo. Below API 23 (M) the bins live in stagingDir; from API 23 on they live
	 * in recoveryDestDir.
	 */
	public int sdkVersion;
	public File externalStorageDir;
	/**
	 * Absolute path of primary external storage, or empty if resolving it threw. It is the base of
	 * every recovery folder and the scan root of recoverAllFiles, saveThumbnails and
	 * computeFileSizes.
	 */
	public String externalRootPath;
	/**
	 * Loaded from string-array resources by init. isImageFile and its siblings test them as
	 * suffixes of the lower-cased file name, so an entry holding upper-case letters never matches
	 * there.
	 */
	public String[] imageExtensions;
	public String[] videoExtensions;
	public String[] audioExtensions;
	public String[] docExtensions;
	public String[] allExtensions;
	public String recoveredAllMessage;
	public String recoveredAllMessage2;
	public String vrRecoveredAllMessage;
	public String vrSdRecoveredAllMessage;
	/**
	 * Raw SECONDARY_STORAGE environment value. It may hold several paths separated by ':', which
	 * the scans split and visit one by one.
	 */
	public String secondaryStorageEnv;
	public File secondaryStorageDir;
	/**
	 * String form of the File built from the env value. Each ':'-separated part of it becomes one
	 * scan root.
	 */
	public String secondaryStorageDirPath;
	public String sdRecoveredAllMessage;
	public String sdRecoveredAllMessage2;
	/**
	 * Starts at externalRootPath, and resetRootPath puts it back there.
	 */
	public String lastRootPath;
	public List<String> scanResults;
	public int clickCount;
	public int clicksBeforeAd;
	/**
	 * Parallel lists filled by computeFileSizes: index i of imageNames belongs to index i of
	 * imagePaths. Afterwards each name carries a size suffix.
	 */
	public ArrayList<String> imagePaths;
	public ArrayList<String> imageNames;
	/**
	 * zipFiles reads both fields. With either left null it throws inside its own try block and
	 * only logs.
	 */
	public String[] zipSourcePaths;
	public File zipOutputFile;
	/**
	 * Chunk size for zipFiles, set to 1024 bytes by init. It sizes both the read array and the
	 * BufferedInputStream.
	 */
	public int bufferSize;
	public BinFileObserver fileObserver;
	/**
	 * The folder strings below are built by init and each ends in '/', so file names are appended
	 * directly. mediaDir sits under baseRecoveryDir, and recoveryDestDir and stagingDir both sit
	 * inside mediaDir.
	 */
	public String baseRecoveryDir;
	public String mediaDir;
	public String recoveryDestDir;
	public String stagingDir;
	/**
	 * Created with the object itself as soon as the instance is constructed, before init has run.
	 */
	public MediaChangeObserver storageWatcher = new MediaChangeObserver(this);

	/**
	 * Shared instance handed out by getInstance, created on first request.
	 */
	private static RecoveryUtil instance=null;
	/**
	 * Lazy creation inside a synchronized static method, so two threads calling it first at the
	 * same moment get the same object.
	 */
	public static synchronized RecoveryUtil getInstance() {
		if(null == instance) {
			instance = new RecoveryUtil();
		}
		return instance;
	}
	
	// the media collection of the bin mode: images unless another bin mode is set
	Uri binMediaUri() {
		if(videoBinMode) {
			return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		} else if(audioBinMode) {
			return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		} else if(docBinMode) {
			// Documents have no dedicated MediaStore collection, so the generic external files
			// table is queried.
			return MediaStore.Files.getContentUri("external");
		}
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	 // find the most recently added media entry in the given collection
	 MediaFileInfo getLatestMediaFile(Context context, Uri collection) {
	        MediaFileInfo latestMedia = null;
	        ContentResolver contentResolver = context.getContentResolver();

	        // Sorting by DATE_ADDED descending puts the newest row first, so only the first row is
	        // read. An empty collection leaves the result null.
	        Cursor cursor = contentResolver.query(
	                collection,
	                null,  // All columns
	                null,  // No selection
	                null,  // No selection args
	                MediaStore.MediaColumns.DATE_ADDED + " DESC"  // Sort by date added descending
	        );

	        if (cursor.moveToNext()) {
	            // DATA holds the absolute file path. getColumnIndexOrThrow throws
	            // IllegalArgumentException if the provider does not expose the column.
	            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
	            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));

	            latestMedia = new MediaFileInfo(this, new File(filePath), mimeType);
	        }

	        // The cursor is closed on the normal path before the result is returned.
	        cursor.close();

	        return latestMedia;
	    }
	 
	// loads a png from the assets folder as a drawable
	public static Drawable loadAssetDrawable(Context ctx, String drawableFileName) throws IOException {
		AssetManager manager = ctx.getResources().getAssets();
		// The '.png' suffix is added here, so callers pass the bare asset name, as
		// showInterstitialAd does.
		String file = drawableFileName + ".png";
		InputStream istr = new BufferedInputStream(manager.open(file));
		// BitmapFactory.decodeStream returns null for data it cannot decode.
		Bitmap image = BitmapFactory.decodeStream(istr);
		istr.close();
		BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), image);
		return drawable;
	}
	
	// post the bin notification for the current mode
	public void showBinHint() {
 		// Modes are checked in priority order, with photoRecoveryMode first. Every branch posts
 		// with id 2002, so each post replaces the previous bin hint instead of stacking. With no
 		// mode set, nothing is posted.
 		if(photoRecoveryMode) {  
 			showNotification(AppStrings.getInstance().photoRecoveryTitle, AppStrings.getInstance().binFullText, R.drawable.drawer_bin_photo, 2002, AppStrings.getInstance().photoRecoveryPackage);
 		} 
 		else if(photoBinMode) {
 			showNotification(AppStrings.getInstance().photoBinTitle, AppStrings.getInstance().binFullText, R.drawable.drawer_bin_photo, 2002, AppStrings.getInstance().photoBinPackage); 
 		}
 		else if(videoBinMode) {
 			showNotification(AppStrings.getInstance().videoBinTitle, AppStrings.getInstance().binFullText, R.drawable.drawer_bin_video, 2002, AppStrings.getInstance().videoBinPackage);
 		}
 		else if(audioBinMode) {
 			showNotification(AppStrings.getInstance().audioBinTitle, AppStrings.getInstance().binFullText, R.drawable.drawer_bin_audio, 2002, AppStrings.getInstance().audioBinPackage);
 		}
 		else if(docBinMode) {
 			showNotification(AppStrings.getInstance().docBinTitle, AppStrings.getInstance().binFullText, R.drawable.drawer_bin_doc, 2002, AppStrings.getInstance().docBinPackage);
 		}
 	}
	
	/**
	 * Copies the staged image whose name equals deleteImageName into recoveryDestDir, then, once
	 * the copy is made, schedules a PhotoDeleteTask for the staged file.
	 */
	public int moveImageToRecoveryFolder(String deleteImageName) {  
		
		try {  
			// list files from the staging directory
			ArrayList<String> dataImagePaths = (ArrayList<String>) listFilesByExtension(imageExtensions, stagingDir, "path"); 
			ArrayList<String> dataImageNames = (ArrayList<String>) listFilesByExtension(imageExtensions, stagingDir, "name");

			// check if file to delete is indeed the one being viewed  atm
			for(int i = 0; i < dataImageNames.size(); i++) {
				// findImageName reduces the listed name to its segment containing '.' plus an
				// image extension, so the comparison is on the bare file name. Several matches are
				// each copied.
				if(deleteImageName.equals(findImageName(dataImageNames.get(i)))) {  
					
					File deleteInputFile = new File(dataImagePaths.get(i));
					// recoveryDestDir ends in '/', so plain concatenation gives the full target
					// path.
					File deleteOutputFile = new File(recoveryDestDir + dataImageNames.get(i));
					// guard against little mem, copy file into the recovery directory
					if(!(getUsableSpaceMb(externalRootPath) > 50.0F && getAvailableRam() > 50L && copyFile(deleteInputFile, deleteOutputFile))) {
						// No copy is made when usable space or available RAM is 50 MB or less, or the copy
						// fails; the staged file then stays.
						continue;
					}
					
					// This is reached only after a successful copy, so the delete below never runs
					// for a file that was not copied.
					log("Util", "Photo successfully moved to photo folder");
					
					// delete the source file later
					Timer t = new Timer(); 
					PhotoDeleteTask tt = new PhotoDeleteTask(this, deleteInputFile);
					// The delete runs 5 s later on the Timer's own background thread, and every
					// match gets its own Timer.
					t.schedule(tt, 5000); // wait for 5000 milliseconds
				}
			} 
			// The result is 100 in every case: with no match, after copies, or after a caught
			// exception.
			return 100;
		} catch(Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorMoveFile);
		}
		return 100;
	} 
 
	
	// *** Recursively calculate the folder size
	public long folderSize(File directory) {
		// Sums file lengths recursively. A plain file returns its own length, so the method also
		// serves as a file-size helper. For example, files of 100 and 250 bytes plus an empty
		// subfolder give 350.
		long length = 0;
		if(directory.isDirectory()) {
			File[] childFiles = directory.listFiles();
			for(File file: childFiles) {
				length += folderSize(file);
			}
		} else {
			length += directory.length();
		}
		return length;
	}
	
	// to add a notification in the notification drawer
	public Notification showNotification(String title, String content, int icon, int id, String appToLaunch) {
		Notification n; 
		try {
		// The launch-intent path returns from inside the try. Reaching the code after the catch
		// means the context was null, the target app had no launch intent, or building failed.
		if(context != null) {
			android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context).setSmallIcon(icon) // small icon
					.setContentTitle(title)
					.setContentText(content);
			// create the intent.
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appToLaunch); 
			// test if the intent has returned a launch intent, before adding it as the pending intent
			if(launchIntent != null) {
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent with request code 0
				// take the new extras instead of creating another.
				PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pi);
				// create the notification manager
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				n = builder.build();
				nm.notify(id, n);
				return n;
				}
			}
		} catch(Exception e) {
			log("Util", "Problem with Notification Exception");
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorNotification);
		}
		// fall back to a notification without a launch intent
		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context).setSmallIcon(icon) // small icon
				.setContentTitle(title)
				.setContentText(content);
		// create the notification manager
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fallback notification has no content intent, so tapping it opens nothing. It is
		// posted under the same id.
		n = builder.build();
		nm.notify(id, n);
		return n;
	}
	
	// to format the memory size in readable form KB or MB
	public String formatSize(long memBytes) {
		// The input is treated as kilobytes. Values of 1024 and up are divided once and labelled
		// with megabyteUnit, so 3072 gives "3 " plus megabyteUnit, while 900 stays "900 " plus
		// kilobyteUnit. Division truncates, so 2047 shows as 1.
		if(memBytes >= 1024) {
			return (memBytes / 1024) + " " + AppStrings.getInstance().megabyteUnit;
		} else {
			return memBytes + " " + AppStrings.getInstance().kilobyteUnit;
		}
	}

	// use the extension filters for the passed in array to find the files in passed in dir, return the results
	public List<String> listFilesByExtension(String[] extensions, String rootPath, String fileAttribute) {
		List<String> results = new ArrayList<String>();
		// One ExtensionFilter per extension. listFilesRecursive adds an entry once for every
		// filter that accepts it, so two filters matching the same name add it twice.
		FilenameFilter[] extensionFilters = new FilenameFilter[extensions.length];
		int c = 0; 
		for(String extension : extensions) {
			extensionFilters[c++] = new ExtensionFilter(this, extension); 
		}
		// A recurse value of -1 means no depth limit, so the whole tree under rootPath is walked.
		for(File file : listFilesFiltered(new File(rootPath), extensionFilters, -1)) {
			// fileAttribute chooses between bare names and absolute paths. Any other value gives
			// an empty list even when files match.
			if(fileAttribute.equals("name")) {
				results.add(file.getName());
			}
			else if(fileAttribute.equals("path")) {
				results.add(file.getAbsolutePath());
			}
		}
		return results;
	} 
	
	/**
	 * Handles the answer to checkAndRequestPermissions, which asks with request code 1; any other
	 * code is ignored.
	 */
	public void handlePermissionResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
	    case 1: {
	    // Pre-filling with GRANTED means a permission absent from the result arrays counts as
	    // granted.
	    Map<String, Integer> perms = new HashMap<String, Integer>(); 
		// Initialize the map with all three permissions
	    perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
		perms.put(android.Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
		perms.put(android.Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
	      // Fill with actual results from user
	      if (grantResults.length > 0) {
	        for (int i = 0; i < permissions.length; i++) {
	          perms.put(permissions[i], grantResults[i]);
	        }
	        // Check for all permissions
	        if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
	        	&& perms.get(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED 
				&& perms.get(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
	          log("Util", "All permission granted");
	        } else {
	          // If the system would still show a rationale for any of the three permissions, the
	          // rationale alert is shown; otherwise the denied alert is shown. onButtonClick maps
	          // the rationale title to a new request and the denied title to finishing the
	          // activity. The cast needs context to be an Activity.
	          if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					||  android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, android.Manifest.permission.INTERNET)
					||  android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
	        	  showAlert(AppStrings.getInstance().permissionRationaleTitle, AppStrings.getInstance().permissionRationaleText,
                          AppStrings.getInstance().okButtonText);      
	          } else {
				  showAlert(AppStrings.getInstance().permissionDeniedTitle, AppStrings.getInstance().permissionDeniedText,
                          AppStrings.getInstance().okButtonText);
	          }
	        }
	      }
	    }
	    }
	}
	
	// initialize the utility resources needed for the app
	public void init(Resources resources, Context context) {
		// AppStrings must be loaded first, because everything below reads strings from it.
		AppStrings.getInstance().load(resources); 
		this.resources = resources;
		this.context = context;
		imageExtensions = this.resources.getStringArray(R.array.extension_image);
		videoExtensions = this.resources.getStringArray(R.array.extension_video);
		audioExtensions = this.resources.getStringArray(R.array.extension_audio);
		docExtensions = this.resources.getStringArray(R.array.extension_doc);
		allExtensions = this.resources.getStringArray(R.array.extension_all);
		adShown = false;
		// Sets sdkVersion, which loadRecoveryQueues and copyToBin compare with API 23.
		logDeviceInfo();
		// figure the root path for personal files
		try {
			externalStorageDir = Environment.getExternalStorageDirectory();
			externalRootPath = externalStorageDir.getAbsolutePath();
			log("Util", "Root path is: " + externalRootPath );
			if(externalStorageDir == null || externalRootPath == "") {
				log("Util", AppStrings.getInstance().errorRootPath);	
			}
		} catch(Exception e) {
			log("Util", AppStrings.getInstance().errorRootPath);
			// On failure the root becomes empty, so later paths are built from "" and start at
			// '/'.
			externalRootPath = ""; 
			e.printStackTrace();
			} 
		// set the main mode flags 
		photoRecoveryMode = false;
		// Every mode flag is reset here, so a caller picks the mode after init. Calling init again
		// clears the chosen mode.
		firstRunPending = true;
		fileBrowserMode = false;
		photoBinMode = false;
		videoBinMode = false;
		audioBinMode = false;
		docBinMode = false;
		vrMode = false;
		firstLaunch = true; 
		// other flags
		debugLogging = false;
		
		// Fresh queues: a second init drops all queued bin paths, and loadRecoveryQueues can
		// rebuild them from disk.
		videoQueue = new LinkedList<String>();
		audioQueue = new LinkedList<String>();
		docQueue = new LinkedList<String>();
		photoQueue = new LinkedList<String>();   
		sessionValues = new HashMap<String, String>();
		
		// directory paths for recovery
		try {
			// Layout: root/baseDirName/ holds one folder per media type, and that folder holds a
			// folder of the same media name as the recovery destination and binDirName/ for
			// staging. For example, with baseDirName B, photoDirName P and binDirName bin, photo
			// mode gives root/B/P/P/ and root/B/P/bin/.
			baseRecoveryDir = externalRootPath + "/" + AppStrings.getInstance().baseDirName + "/"; 
			// video, audio or document bin
			if (videoBinMode || audioBinMode || docBinMode) {
				if(videoBinMode) {
					mediaDir = baseRecoveryDir + AppStrings.getInstance().videoDirName + "/"; 
					recoveryDestDir = mediaDir + AppStrings.getInstance().videoDirName + "/";
					stagingDir = mediaDir + AppStrings.getInstance().binDirName + "/";
				} else if(audioBinMode) {
					mediaDir = baseRecoveryDir + AppStrings.getInstance().audioDirName + "/"; 
					recoveryDestDir = mediaDir + AppStrings.getInstance().audioDirName + "/"; 
					stagingDir = mediaDir + AppStrings.getInstance().binDirName + "/";
				} else if(docBinMode) {
					mediaDir = baseRecoveryDir + AppStrings.getInstance().docDirName + "/";
					recoveryDestDir = mediaDir + AppStrings.getInstance().docDirName + "/";
					stagingDir = mediaDir + AppStrings.getInstance().binDirName + "/";
				} 
			} else {
				// regular photo recovery/bin mode, also when no mode is set
				mediaDir = baseRecoveryDir + AppStrings.getInstance().photoDirName + "/";
				recoveryDestDir = mediaDir + AppStrings.getInstance().photoDirName + "/";
				stagingDir = mediaDir + AppStrings.getInstance().binDirName + "/"; 
			}
		} catch (Exception e) {
			log("Util", AppStrings.getInstance().errorDirectoryPaths);
		}
		
		// These texts double as folder names: recoverAllFiles and saveThumbnails create a folder
		// named after them under the root.
		recoveredAllMessage = (String) this.resources.getText(R.string.pr_str_allrecovered1);
		recoveredAllMessage2 = (String) this.resources.getText(R.string.pr_str_allrecovered2);
		vrRecoveredAllMessage = (String) this.resources.getText(R.string.vr_str_allrecovered1);
		vrSdRecoveredAllMessage = (String) this.resources.getText(R.string.vr_all_sd1);
		// scanresults store
		scanResults = new ArrayList<String>();
		lastRootPath = externalRootPath;
		clickCount = 0;
		clicksBeforeAd = 3;
		scanSecondaryStorage = false;
		hasSecondaryStorage = false;
		// deal with secondary storage env.
		try {
			// check if we have secondary storage
			secondaryStorageEnv = System.getenv("SECONDARY_STORAGE");
			// create a fileobject for the env var
			secondaryStorageDir = new File(secondaryStorageEnv);	
			// When SECONDARY_STORAGE is unset, getenv returns null and new File(null) throws
			// NullPointerException. The catch below handles it and leaves hasSecondaryStorage
			// false.
			secondaryStorageDirPath = secondaryStorageDir.toString();
			// Any non-empty value counts as present, even a path that does not exist.
			if(secondaryStorageDirPath != null && !secondaryStorageDirPath.isEmpty()) {
				hasSecondaryStorage = true;
			}
		} catch (Exception e) {
			log("Util", AppStrings.getInstance().errorSecondaryStorage);
			e.printStackTrace();
			hasSecondaryStorage = false;
		}
		// for secondary storage
		sdRecoveredAllMessage = (String) this.resources.getText(R.string.pr_str_allrecoveredsd1);
		sdRecoveredAllMessage2 = (String) this.resources.getText(R.string.pr_str_allrecoveredsd2);
		// other stuff
		bufferSize = 1024;
		zipCreated = false;
		zipOutputFile = null;
	}
	
	// save bitmap as png into a directory under the root path
	public void saveBitmapAsPng(Bitmap sourceBitmap, String fileName, String dir) { 
		// The whole image is compressed into memory first. PNG is lossless, so the encoder ignores
		// the quality value 100.
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, blob); // bmp is bitmap from user image file
		// dir is taken relative to externalRootPath and must already exist. Otherwise
		// createNewFile throws IOException, which is only logged.
		File output = new File(externalRootPath + "/" + dir + "/" + fileName);
		try {
			output.createNewFile();
			FileOutputStream fos = new FileOutputStream(output);
			fos.write(blob.toByteArray()); // write the bytes in file
			fos.close();
			blob.close();
			} catch (IOException e) {
				log("Util", AppStrings.getInstance().errorSaveBitmap); 
				e.printStackTrace();
				}
	}
	
	/**
	 * A missing source leaves the destination untouched, and so does a destination that is the
	 * source itself. An existing destination is truncated and overwritten. Returns whether the
	 * copy was made.
	 */
	public boolean copyFile(File sourceFile, File destFile) {
		// Only IOException is caught; any other runtime exception reaches the caller.
		try {
			// File.equals compares abstract path names, so the same file reached by two different
			// spellings is not detected here.
			if(sourceFile.exists() && !sourceFile.equals(destFile)) {
				destFile.createNewFile();
				FileInputStream fis = new FileInputStream(sourceFile);
				FileOutputStream fos = new FileOutputStream(destFile);
				java.nio.channels.FileChannel source = fis.getChannel();
				java.nio.channels.FileChannel destination = fos.getChannel();
				if(destination != null && source != null) {
					// FileChannel.transferFrom writes into the destination starting at position 0,
					// up to the source size.
					destination.transferFrom(source, 0, source.size());
				}
				if(source != null) {
					source.close();
				}
				if(destination != null) {
					destination.close();
					}
				if(fis != null) {
					fis.close();
					}
				if(fos != null) {
					fos.close();
					}
				return true;
				}
			}
		catch(IOException e) {
			log("Util", AppStrings.getInstance().errorCopyFile);
			e.printStackTrace();
			}
		return false;
	}
	
	// share file via a chooser
	public void shareFile(File fileToShare, String emailSubject) {
		try {
			// The subject string is also sent as the body text.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			shareIntent.putExtra(Intent.EXTRA_TEXT, emailSubject);
			// A missing or unreadable file makes the call do nothing.
			if(fileToShare.exists() && fileToShare.canRead()) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));
				shareIntent.setType(AppStrings.getInstance().shareMimeType);
				context.startActivity(Intent.createChooser(shareIntent, AppStrings.getInstance().shareChooserTitle));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void startDeleteTask(String path, Fragment f) {
		try {
		// The task gets path and fragment through its constructor and no execute parameters.
		// Exceptions from starting it are only logged.
		new DeleteFileTask(this, path, f).execute(new Void[0]);
		} catch (Exception e) {
			log("Util", AppStrings.getInstance().errorDelete);
		}  
	}
	
	// method to perform the functions for a click on buttons of the dialog and other buttons on toolbar
	public void onButtonClick(String name, View view) {
		// name is a dialog title; the same title with altSuffix appended (DialogRetryListener)
		// identifies the dialog's other button. The first branch whose string equals name wins, so when two
		// titles share a text the earlier branch handles both. Nothing happens without a context.
		String browserSuffix = AppStrings.getInstance().altSuffix;
		if(context != null) { 
			// instructions dialog
			if (name.equals((AppStrings.getInstance().instructionsTitle))) {
				// The primary entry of the instructions dialog opens moreAppsUri, while its
				// suffixed entry below opens a page chosen by the fragment tag.
				openUri(AppStrings.getInstance().moreAppsUri); 
			}
 	
			// open the page that fits the current fragment
			else if (name.equals(AppStrings.getInstance().instructionsTitle + browserSuffix))	{
				{
					// Without a fragment or a tag, nothing opens and only a log line is written.
					if (currentFragment != null && currentFragment.getTag() != null) {
						if (currentFragment.getTag().equals("pr")) {
							openUri(AppStrings.getInstance().defaultStoreUri); 
						}
						else if (currentFragment.getTag().equals("fb")) {
							openUri(AppStrings.getInstance().defaultStoreUri);  
						}
						else if (currentFragment.getTag().equals("ft")) {
							openUri(AppStrings.getInstance().defaultStoreUri); 
						}
						else if (currentFragment.getTag().equals("bin_photo")) {
							openUri(AppStrings.getInstance().photoBinPageUri); 
						}
						else if (currentFragment.getTag().equals("bin_video")) {
							openUri(AppStrings.getInstance().videoBinPageUri); 
						}
						else if (currentFragment.getTag().equals("bin_audio")) {
							openUri(AppStrings.getInstance().audioBinPageUri); 
						}
						else if (currentFragment.getTag().equals("bin_doc")) {
							openUri(AppStrings.getInstance().docBinPageUri); 
						}
						else {
							openUri(AppStrings.getInstance().defaultStoreUri); 
						}
					} else { 
						log("Util", AppStrings.getInstance().errorNoFragment); 
					}
				} 
			 }

			else if (name.equals(AppStrings.getInstance().photoRecoveryPromptTitle)) {
				// launchApp opens the store uri instead when the package has no launch intent.
				launchApp(context, AppStrings.getInstance().photoRecoveryPackage, AppStrings.getInstance().photoRecoveryStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().photoRecoveryPromptTitle + browserSuffix)) {
				openUri(AppStrings.getInstance().photoRecoveryPageUri);   
			}
			// check photobin
			else if (name.equals(AppStrings.getInstance().photoBinTitle)) {
				launchApp(context, AppStrings.getInstance().photoBinPackage, AppStrings.getInstance().photoBinStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().photoBinTitle + browserSuffix)) {
				openUri(AppStrings.getInstance().moreAppsUri);  
			}
			// check videobin
			else if (name.equals(AppStrings.getInstance().videoBinTitle)) {
				launchApp(context, AppStrings.getInstance().videoBinPackage, AppStrings.getInstance().videoBinStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().videoBinTitle + browserSuffix)) {
				openUri(AppStrings.getInstance().moreAppsUri);  
			}
			// check vr app
			else if (name.equals(AppStrings.getInstance().vrAppTitle)   ) {
				launchApp(context, AppStrings.getInstance().vrAppPackage, AppStrings.getInstance().vrAppStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().vrAppTitle + browserSuffix)   ) {
				openUri(AppStrings.getInstance().moreAppsUri);  
			}
			// check scanhelp
			else if (name.equals(AppStrings.getInstance().scanHelpTitle)) {
				launchApp(context, AppStrings.getInstance().scanHelpPackage, AppStrings.getInstance().scanHelpStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().scanHelpTitle + browserSuffix)  ) {
				openUri(AppStrings.getInstance().moreAppsUri);  
			}
			// check recommedapp 
			else if (name.equals(AppStrings.getInstance().recommendedAppTitle)) {
				launchApp(context, AppStrings.getInstance().recommendedAppPackage, AppStrings.getInstance().recommendedAppStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().recommendedAppTitle + browserSuffix)    ) {
				openUri(AppStrings.getInstance().moreAppsUri);  
			}
			// recovery app for menu button
			else if (name.equals(AppStrings.getInstance().recoveryAppTitle)) {
				 openUri(AppStrings.getInstance().moreAppsUri);
			}
			// storage warning dialog
			else if (name.equals(AppStrings.getInstance().storageWarningTitle)) { 
				launchApp(context, AppStrings.getInstance().photoRecoveryPackage, AppStrings.getInstance().photoRecoveryStoreUri); 
			}
			else if (name.equals(AppStrings.getInstance().storageWarningTitle + browserSuffix)) {
				openUri(AppStrings.getInstance().moreAppsUri);    
			}
			// for menu help restore - vr
			else if (name.equals(AppStrings.getInstance().vrRestoreTitle))
				{
					launchApp(context, AppStrings.getInstance().vrRestorePackage, AppStrings.getInstance().vrRestoreStoreUri); 
				}
				else if (name.equals(AppStrings.getInstance().vrRestoreTitle + browserSuffix))
				{
					openUri(AppStrings.getInstance().moreAppsUri);  
				}
			else if (name.equals(AppStrings.getInstance().extraAppTitle))	
					{
						launchApp(context, AppStrings.getInstance().extraAppPackage, AppStrings.getInstance().extraAppStoreUri); 
					}
					else if (name.equals(AppStrings.getInstance().extraAppTitle + browserSuffix)  )
					{
					 	openUri(AppStrings.getInstance().moreAppsUri);  
					}
		 	
			// for left menu restore buttons
			else if (name.equals(AppStrings.getInstance().restoreMenuTitle))
				{
					// Here both entries launch an app: the photo bin first, and the photo recovery
					// app for the suffixed entry.
					launchApp(context, AppStrings.getInstance().photoBinPackage, AppStrings.getInstance().photoBinStoreUri); 
				}
				else if (name.equals(AppStrings.getInstance().restoreMenuTitle + browserSuffix))
				{
					launchApp(context, AppStrings.getInstance().photoRecoveryPackage, AppStrings.getInstance().photoRecoveryStoreUri);
				}
			
			// video recovery intro dialog
			else if (name.equals(AppStrings.getInstance().videoRecoveryIntroTitle))	
					{
						launchApp(context, AppStrings.getInstance().videoBinPackage, AppStrings.getInstance().videoBinStoreUri); 
					}
				else if (name.equals(AppStrings.getInstance().videoRecoveryIntroTitle + browserSuffix))
					{
					 	openUri(AppStrings.getInstance().photoBinPageUri);  
					}
			
			// doc bin
			else if (name.equals(AppStrings.getInstance().docBinTitle))
				{
						launchApp(context, AppStrings.getInstance().docBinPackage, AppStrings.getInstance().docBinStoreUri); 
					}
			else if (name.equals(AppStrings.getInstance().docBinTitle + browserSuffix))
					{
					 	openUri(AppStrings.getInstance().moreAppsUri);  
					}
			// audio bin
			else if (name.equals(AppStrings.getInstance().audioBinTitle))
				{
						launchApp(context, AppStrings.getInstance().audioBinPackage, AppStrings.getInstance().audioBinStoreUri); 
					}
			else if (name.equals(AppStrings.getInstance().audioBinTitle + browserSuffix))
				{
				 openUri(AppStrings.getInstance().moreAppsUri);
					}

			
			// check storage permission
			else if (name.equals(AppStrings.getInstance().permissionRationaleTitle))
			{
				// A new permission request starts only from the rationale dialog.
				checkAndRequestPermissions();
			}
					
				// permissions denied, close the activity
				else if (name.equals(AppStrings.getInstance().permissionDeniedTitle)) {
					((Activity) context).finish();
				}  
		} 
	}
	
	// function to create a new directory underneath a root path
		public void createSubDirectory(String dirName, String baseRootPath) {
			// dirName is appended to baseRootPath with a '/'.
			File newFile = new File(baseRootPath + "/" + dirName);
			if(!newFile.exists()) {
				// mkdir creates a single level and returns false, with no exception, when the
				// parent is missing.
				newFile.mkdir();
			}
		}
	
	// for a plain alert dialog box with OK button
	public void showAlert(String alertTitle, String alertText, String buttonPositive) {
		// Unlike showConfirmDialog, this does not check context first.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(alertTitle);
		alertDialog.setMessage(alertText);
		// The listener is built with the title so the click can be routed by that title.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonPositive, new PlainDialogListener(this, alertTitle));
		// Not cancelable, so the back key does not dismiss it; only the button closes it.
		alertDialog.setCancelable(false); 
		alertDialog.show();
	}
	
	// for showing a confirm dialog box
	public void showConfirmDialog(String alertTitle, String alertText,
			String buttonPositive, String buttonNeutral, String buttonNegative, View view) {
		if(context != null) {
			// Without a context, no dialog appears and the call does nothing.
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(alertTitle);
			alertDialog.setMessage(alertText);
			// dont do anything but dismiss
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonPositive,
					new NoOpDialogListener(this));
			
			// Button roles: the positive button only dismisses, the neutral one confirms under the
			// title, and the negative one retries under it. Callers pass the three texts in that
			// order.
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonNeutral,
					new DialogConfirmListener(this, alertTitle, view));
			
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonNegative,
							new DialogRetryListener(this, alertTitle, view));
				
			alertDialog.show();
		
		}		
	}
	
	// to display the fragment
	public boolean switchFragment(Context whichContext, String childWidget) {
		// Keys are compared in order and the first match wins. An unknown key changes nothing but
		// still returns true. The tag passed to replace is what showQuickInstructions and
		// onButtonClick later read.
		if (childWidget.equals((AppStrings.getInstance().photoRecoveryKey))) 
		{
			currentFragment = new RecoveryMenuFragment(); 
			// fragmentManager is not set by init, so it must be set before any switch.
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "pr").commit();
		}
		else if (childWidget.equals((AppStrings.getInstance().fileBrowserKey)))
		{
			currentFragment = new RecoveryFileBrowserFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "fb").commit();
		}
		else if (childWidget.equals(AppStrings.getInstance().featureTabKey)) 
		{
			currentFragment = new FileTransferFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "ft").commit();
		}
		else if (childWidget.equals(AppStrings.getInstance().photoBinTitle))
		{
			// All four bins use BinFragment; only the tag tells them apart.
			currentFragment = new BinFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "bin_photo").commit();
		}
		else if (childWidget.equals(AppStrings.getInstance().videoBinTitle))
		{
			currentFragment = new BinFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "bin_video").commit();
		}
		else if (childWidget.equals(AppStrings.getInstance().audioBinTitle))
		{
			currentFragment = new BinFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "bin_audio").commit();
		}
		else if (childWidget.equals(AppStrings.getInstance().docBinTitle))
		{
			currentFragment = new BinFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "bin_doc").commit();
		}
		else if (childWidget.equals(AppStrings.getInstance().videoRecoveryKey))
		{
			currentFragment = new VideoRecoveryFragment(); 
			fragmentManager.beginTransaction().replace(R.id.content_frame, currentFragment, "vr").commit();
		}		
		return true;
	} 
	
	// start the given app externally, or open the fallback uri if it is not installed
	public boolean launchApp(Context context, String packageName, String fallbackUri) {
		// Returns true only when the app was started. When the package has no launch intent,
		// fallbackUri is opened and false is returned.
		boolean executedOk = false;
		PackageManager manager = context.getPackageManager();
		try {
		// Returns null for a package that is not installed or has no launcher activity.
		Intent coreIntent = manager.getLaunchIntentForPackage(packageName); 
		if(coreIntent == null) {
			// open the fallback uri instead
			openUri(fallbackUri);
			} else {
				// core app available launch it
				coreIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				context.startActivity(coreIntent); 
				executedOk = true;
				} 
		} catch(Exception e) {
			log("Util", AppStrings.getInstance().errorLaunchApp);
			e.printStackTrace();
		}
		return executedOk; 
	}
	

	
	// to check if we are running out of space on the phone
	public boolean checkFreeSpace(String path, double limit) {
		// Compares the total size under path with limit in bytes. The result is true while the
		// size is at most limit, and false when it is larger or on an exception. The over-limit
		// case shows binFullText through showToastOnce.
		boolean result = false;
		try {
			File dataFileLocation = new File(path);
			if(folderSize(dataFileLocation) > limit) {
				// showToastOnce suppresses repeats, so repeated full-bin checks toast once until
				// another message is requested.
				showToastOnce(AppStrings.getInstance().binFullText);  
				log("Util", "No more free space, size is [byte]: " + folderSize(dataFileLocation));
			} else {
				result = true;
			} 
		} catch(Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorFreeSpace);
		}
		return result;
	}
	
	/**
	 * Turns listFilesRecursive's Vector into an array in walk order, where each entry comes just
	 * before the contents of its own subtree.
	 */
	public File[] listFilesFiltered(File root, FilenameFilter[] filter, int recurse) {
		Collection<File> files = listFilesRecursive(root, filter, recurse);
		File[] arr = new File[files.size()];
		return files.toArray(arr);
	}
	
	/**
	 * With selectAll every item is taken; otherwise each item at a position that is true in lv is
	 * taken. Either way duplicates collapse to their first occurrence and list order is kept. For
	 * example, items [a, b, a] with positions 0 and 2 checked give [a].
	 */
	public String[] getCheckedItems(SparseBooleanArray lv, ArrayList<String> listItems, boolean selectAll) {
		ArrayList<String> selItems = new ArrayList<String>();
		if(selectAll == true) {
			for(int i = 0; i < listItems.size(); i++) {
				if(!selItems.contains(listItems.get(i))) {
					selItems.add(listItems.get(i));
				}
			}
		} else {
			for(int i = 0; i < listItems.size(); i++) {
				// SparseBooleanArray.get returns false for positions that were never set.
				if (lv.get(i)) {
					if(!selItems.contains(listItems.get(i))) {
						selItems.add(listItems.get(i));
					}
				}
			}
		}
		return toStringArray(selItems);
	}
	
	// method to convert contents of list into an array of strings
	public String[] toStringArray(ArrayList<String> list) { 
			return list.toArray(new String[list.size()]);
	}
	
	// implement the filefilter for matching any known extension
	@Override
	public boolean accept(File file) {
		// A name matches when its lower-cased form ends with any entry of allExtensions.
		// Directories are judged by name in the same way.
		boolean isKnownFile = false;
		for(String extension : allExtensions) {
			if(file.getName().toLowerCase().endsWith(extension)) {
				isKnownFile = true;
				break;
			}
		}
		return isKnownFile;
	}
	
	// collect the files accepted by the filters, recursing while recurse is negative or above 0
	public Collection<File> listFilesRecursive(File root, FilenameFilter[] filters, int recurse) {
		Vector<File> files;
		try {
			files = new Vector<File>();
			File[] entries = root.listFiles();
			if(entries != null) {
				for(File entry : entries) {
					for(FilenameFilter filter : filters) {
						// Each filter is asked separately, so an entry accepted by two filters is
						// added twice.
						if(filters == null || filter.accept(root, entry.getName())) {
							files.add(entry);
						}
					}
					// && binds tighter than ||, so a negative recurse descends into every entry,
					// plain files included. For a plain file listFiles gives null and nothing is
					// added. A positive count descends only into directories.
					if(recurse <= -1 || recurse > 0 && entry.isDirectory()) {
						// recurse is lowered for the child call and restored afterwards, so
						// siblings share the same depth budget. With -1 it becomes -2, which is
						// still unlimited.
						recurse--;
						files.addAll(listFilesRecursive(entry, filters, recurse));
						recurse++;
					}
				}
			}
		} catch(Exception e) {
			log("Util", AppStrings.getInstance().errorListFiles);
			// On an exception the result is null, not an empty collection.
			files = null;
		}
		return files;
	}
	
	// Function to logDeviceInfo also including sdk version and release number
	public void logDeviceInfo() {
		String androidOS = Build.VERSION.RELEASE; 
			// Stored so the folder choice in loadRecoveryQueues and copyToBin can compare it with
			// API 23.
			sdkVersion = Build.VERSION.SDK_INT;
		log("Util", "Android SDK: " + sdkVersion + " (" + androidOS + ")");
	} 
	
	// log only when debug logging is on
	public void log(String tag, String msg) {
		if(debugLogging) {
			Log.d(tag, msg);
		}
	} 

	// show the message as a toast unless it was the last one shown
	public void showToastOnce(String message)
	{
		// The same text is never toasted twice in a row. lastToastMessage is updated even when
		// no toast was shown, so a message skipped for lack of a context is also skipped the next
		// time.
		if(!message.equals(lastToastMessage)) {
			try {
				if(context != null) {
					Context userContext = context.getApplicationContext();  
					ToastPoster toast = new ToastPoster(userContext);
					toast.showToast(message, Toast.LENGTH_LONG);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		lastToastMessage = message;
	}
	
	// Method to check if file or folder is image, only for recovery searching
	public boolean isImageFile(File file) {
		boolean isImageFile = false;
		// A suffix test on the lower-cased name: "IMG.JPG" becomes "img.jpg" and matches an entry
		// such as "jpg".
		String fileName = file.getName().toLowerCase();
		for(String extension : imageExtensions) {
			if(fileName.endsWith(extension)) {
				isImageFile = true;
				break;
			}
		}
		return isImageFile;
	}
	
	/**
	 * Same flow as moveImageToRecoveryFolder, for video extensions and VideoDeleteTask.
	 */
	public int moveVideoToRecoveryFolder(String deleteImageName) { 
		
		try {  
			// list files from the staging directory
			ArrayList<String> dataVideoPaths = (ArrayList<String>) listFilesByExtension(videoExtensions, stagingDir, "path"); 
			ArrayList<String> dataVideoNames = (ArrayList<String>) listFilesByExtension(videoExtensions, stagingDir, "name");
			 
			// check if file to delete is indeed the one being viewed  atm
			for(int i = 0; i < dataVideoNames.size(); i++) {
				// findVideoName searches with videoExtensions, so only video names can match here.
				if(deleteImageName.equals(findVideoName(dataVideoNames.get(i)))) {  
					
					File deleteInputFile = new File(dataVideoPaths.get(i));
					File deleteOutputFile = new File(recoveryDestDir + dataVideoNames.get(i));
					// guard against little mem, copy file into the recovery directory
					if(!(getUsableSpaceMb(externalRootPath) > 50.0F && getAvailableRam() > 50L && copyFile(deleteInputFile, deleteOutputFile))) {
						continue;
					}
					
					log("Util", "Video successfully moved to photo folder");
					
					// delete the source file later
					Timer t = new Timer(); 
					VideoDeleteTask tt = new VideoDeleteTask(this, deleteInputFile);
					// The 5 s delay and the fresh Timer per match work the same way as in the
					// image variant.
					t.schedule(tt, 5000); // wait for 5000 milliseconds
				}
			} 
			return 100;
		} catch(Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorMoveFile);
		}
		return 100;
	} 
	
	/**
	 * Same flow as moveImageToRecoveryFolder, for audio extensions and AudioDeleteTask.
	 */
	public int moveAudioToRecoveryFolder(String deleteImageName) { 
		
		try {  
			// list files from the staging directory
			ArrayList<String> dataAudioPaths = (ArrayList<String>) listFilesByExtension(audioExtensions, stagingDir, "path"); 
			ArrayList<String> dataAudioNames = (ArrayList<String>) listFilesByExtension(audioExtensions, stagingDir, "name");
			 
			// check if file to delete is indeed the one being viewed  atm
			for(int i = 0; i < dataAudioNames.size(); i++) {
				if(deleteImageName.equals(findAudioName(dataAudioNames.get(i)))) {  
					
					File deleteInputFile = new File(dataAudioPaths.get(i));
					File deleteOutputFile = new File(recoveryDestDir + dataAudioNames.get(i));
					// guard against little mem, copy file into the recovery directory
					if(!(getUsableSpaceMb(externalRootPath) > 50.0F && getAvailableRam() > 50L && copyFile(deleteInputFile, deleteOutputFile))) {
						continue;
					}
					
					log("Util", "Audio successfully moved to photo folder");
					
					// delete the source file later
					Timer t = new Timer(); 
					AudioDeleteTask tt = new AudioDeleteTask(this, deleteInputFile);
					t.schedule(tt, 5000); // wait for 5000 milliseconds
				}
			} 
			return 100;
		} catch(Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorMoveFile);
		}
		return 100;
	} 
	
	/**
	 * create the data recovery directories if missing
	 */ 
	public void createRecoveryDirs() {
		// The order matters because ensureDirectory uses mkdir, which creates one level: the base
		// must exist before mediaDir, and mediaDir before stagingDir and recoveryDestDir.
		ensureDirectory(baseRecoveryDir);
		ensureDirectory(mediaDir);
		ensureDirectory(stagingDir);
		ensureDirectory(recoveryDestDir);
	}
	
	// Method to check if file or folder is document, only for recovery searching
	public boolean isDocFile(File file) {
		boolean isDocFile = false;
		String fileName = file.getName().toLowerCase();
		for(String extension : docExtensions) {
			if(fileName.endsWith(extension)) {
				isDocFile = true;
				break;
			}
		}
		return isDocFile;
	}
	
	// overriden clone method 
	@Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning is always refused, so the shared instance cannot be duplicated through clone.
        throw new CloneNotSupportedException(); 
    }
	
	/**
	 * Same flow as moveImageToRecoveryFolder, for document extensions and DocumentDeleteTask.
	 */
	public int moveDocToRecoveryFolder(String deleteImageName) {  
		
		try {  
			// list files from the staging directory
			ArrayList<String> dataDocPaths = (ArrayList<String>) listFilesByExtension(docExtensions, stagingDir, "path"); 
			ArrayList<String> dataDocNames = (ArrayList<String>) listFilesByExtension(docExtensions, stagingDir, "name");

			// check if file to delete is indeed the one being viewed  atm
			for(int i = 0; i < dataDocNames.size(); i++) {
				if(deleteImageName.equals(findDocName(dataDocNames.get(i)))) {  
					
					File deleteInputFile = new File(dataDocPaths.get(i));
					File deleteOutputFile = new File(recoveryDestDir + dataDocNames.get(i));
					// guard against little mem, copy file into the recovery directory
					if(!(getUsableSpaceMb(externalRootPath) > 50.0F && getAvailableRam() > 50L && copyFile(deleteInputFile, deleteOutputFile))) {
						continue;
					}
					
					log("Util", "Document successfully moved to photo folder");
					
					// delete the source file later
					Timer t = new Timer(); 
					DocumentDeleteTask tt = new DocumentDeleteTask(this, deleteInputFile); 
					t.schedule(tt, 5000); // wait for 5000 milliseconds
				}
			} 
			return 100;
		} catch(Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorMoveFile);
		}
		return 100;
	} 
	
	public void loadRecoveryQueues() {
		try {
			String dataDir = ""; 
			// This folder is the same one copyToBin writes to at the same SDK level, so the
			// reloaded paths point at real bin files.
			if(sdkVersion < Build.VERSION_CODES.M) {
				dataDir = stagingDir;
			} else {
				dataDir = recoveryDestDir; 
			}
			
			// Images are the default; a bin mode, checked in the usual order, replaces them.
			String[] dataExtensions = imageExtensions;
			
			if(videoBinMode) {
				dataExtensions = videoExtensions;
			} else if(audioBinMode) {
				dataExtensions = audioExtensions;
			} else if(docBinMode) {
				dataExtensions = docExtensions;
			} 
			
			// load bins from the data dir
			ArrayList<String> dataImagePaths = (ArrayList<String>) listFilesByExtension(dataExtensions, dataDir, "path");
			
			// Paths are appended behind any already queued, so calling this twice without a new
			// init queues the files twice.
			for(int i = 0; i < dataImagePaths.size(); i++) {  
				if(videoBinMode) {
					videoQueue.add(dataImagePaths.get(i)); 
				} else if(audioBinMode) {
					audioQueue.add(dataImagePaths.get(i));
				} else if(docBinMode) {
					docQueue.add(dataImagePaths.get(i));
				} else {
					photoQueue.add(dataImagePaths.get(i));
				}
			} 
			
		} catch(Exception e) {
			e.printStackTrace();
			}
	}
	
	// Method to check if file or folder is audio, only for recovery searching
	public boolean isAudioFile(File file) {
		boolean isAudioFile = false;
		String fileName = file.getName().toLowerCase();
		for(String extension : audioExtensions) {
			if(fileName.endsWith(extension)) {
				isAudioFile = true;
				break;
			}
		}
		return isAudioFile;
	}
	
	// method to reset the last root path to the external root path
	public void resetRootPath() {
		lastRootPath = externalRootPath;
	}
	
	public void deleteBinFile(String path) {
		try {
			log("Util", "BindeletFile: File at: " + path + " is being deleted");
			File fileName = new File(path);
			if (fileName.isDirectory()) {
				// If folder, delete the files directly inside it
				String[] children = fileName.list();
				for (int i = 0; i < children.length; i++) {
					new File(fileName, children[i]).delete();
				}
				// Delete the folder itself
				fileName.delete();
			} else {
				// Delete file
				fileName.delete();
			}
			log("Util", "Bin delete finished");

		} catch (Exception e) {
			// Exceptions are swallowed, and the only trace is a log line when debug logging is on.
			log("Util", AppStrings.getInstance().errorDelete);
		}
	}
	
	// Method to check if file or folder is video, only for recovery searching
	public boolean isVideoFile(File file) {
		boolean isVideoFile = false;
		String fileName = file.getName().toLowerCase();
		for(String extension : videoExtensions) {
			if(fileName.endsWith(extension)) {
				isVideoFile = true;
				break;
			}
		}
		return isVideoFile;
	}
	
	public int recoverAllFiles() {
		
		// vrMode switches the scan to video extensions and the video folder name.
		String[] fileTypes = imageExtensions;
		String recoveryString = recoveredAllMessage;
		if(vrMode) {
			fileTypes = videoExtensions;
			recoveryString = vrRecoveredAllMessage;
		}
		
		// Names and paths come from two separate walks, so index i in both lists refers to the
		// same file as long as the tree does not change between them.
		ArrayList<String> dataImagePaths = (ArrayList<String>) listFilesByExtension(fileTypes, externalRootPath, "path");
		ArrayList<String> dataImageNames = (ArrayList<String>) listFilesByExtension(fileTypes, externalRootPath, "name");
		// scan both root path and the secondary card
		if(scanSecondaryStorage && hasSecondaryStorage) {
			
			// The ':'-separated env value yields one root per entry, and each root is scanned in
			// turn.
			ArrayList<String> secondPaths = new ArrayList<String>(Arrays.asList(secondaryStorageDirPath.split(":")));
			// The target folder switches to the SD name only when secondary storage is scanned.
			recoveryString = sdRecoveredAllMessage;
			if(vrMode) {
				recoveryString = vrSdRecoveredAllMessage;
			}
			// get files from second storage
			for(int loopIndex = 0; loopIndex < secondPaths.size(); loopIndex++) {
				dataImagePaths.addAll((ArrayList<String>) listFilesByExtension(fileTypes, secondPaths.get(loopIndex), "path"));
				dataImageNames.addAll((ArrayList<String>) listFilesByExtension(fileTypes, secondPaths.get(loopIndex), "name"));
			}
		}
		// copy all files into the recovery directory
		createDirInRoot(recoveryString);
		log("Util", "ALGORITHM1-total memory: " + getUsableSpaceMb(externalRootPath));
		log("Util", "ALGORITHM1-total ram: " + getAvailableRam());
		for(int i = 0; i < dataImagePaths.size(); i++) { 
			File currentImageFile = new File(dataImagePaths.get(i));
			// Files with the same name from different folders map to the same target, so the one
			// copied last wins.
			File newFile = new File(externalRootPath + "/" + recoveryString + "/" + dataImageNames.get(i));
			try {
				// guard against low space and low ram
				if(getUsableSpaceMb(externalRootPath) > 50.0F && getAvailableRam() > 50L) {
					copyFile(currentImageFile, newFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
				log("Util", AppStrings.getInstance().errorRecoverAll);
			}
		}
		// 100 is returned whether or not any file was copied.
		return 100;
	}

	// function to strip down the root prefix
	public String stripRootPrefix(String textWithAbsoluteRoot) {
		// The cut removes the first externalRootPath.length() characters. For example, root
		// "/storage/emulated/0" and "/storage/emulated/0/DCIM/a.jpg" give "/DCIM/a.jpg".
		if(textWithAbsoluteRoot.contains(externalRootPath)) {
			return textWithAbsoluteRoot.substring(externalRootPath.length(), textWithAbsoluteRoot.length());
		} 
		return textWithAbsoluteRoot;
	}
	
	public int saveThumbnails() {
		
		ArrayList<String> dataImagePaths = (ArrayList<String>) listFilesByExtension(imageExtensions, externalRootPath, "path"); 
		ArrayList<String> dataImageNames = (ArrayList<String>) listFilesByExtension(imageExtensions, externalRootPath, "name");
		// Output goes into a folder named by recoveredAllMessage2, or by sdRecoveredAllMessage2
		// when secondary storage is scanned.
		String recoveryString = recoveredAllMessage2;
		
		if(scanSecondaryStorage && hasSecondaryStorage) {
			ArrayList<String> secondPaths = new ArrayList<String>(Arrays.asList(secondaryStorageDirPath.split(":")));
			recoveryString = sdRecoveredAllMessage2;
			// get images from second storage
			for(int loopIndex = 0; loopIndex < secondPaths.size(); loopIndex++) {
				dataImagePaths.addAll((ArrayList<String>) listFilesByExtension(imageExtensions, secondPaths.get(loopIndex), "path"));
				dataImageNames.addAll((ArrayList<String>) listFilesByExtension(imageExtensions, secondPaths.get(loopIndex), "name"));
			}
		}
		createDirInRoot(recoveryString);
		// inSampleSize 2 halves width and height, a quarter of the pixels, so a 4000x3000 photo
		// decodes as 2000x1500.
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// return a sub-sampled image instead
		bitmapOptions.inSampleSize = 2;
		log("Util", "PR-ALGORITHM2-total memory: " + getUsableSpaceMb(externalRootPath));
		log("Util", "PR-ALGORITHM2-total ram: " + getAvailableRam());
		for(int i = 0; i < dataImagePaths.size(); i++) { 
			// decodeFile returns null for unreadable or non-image data, and the null check below
			// then skips that entry.
			Bitmap currentImage = BitmapFactory.decodeFile(dataImagePaths.get(i), bitmapOptions);
			// only write the png when there is enough space and ram
			if(currentImage != null && getUsableSpaceMb(externalRootPath) > 50.0F && getAvailableRam() > 50L) {
				// The PNG keeps the original file name with its extension, so "a.jpg" holds PNG
				// data after this.
				saveBitmapAsPng(currentImage, dataImageNames.get(i), recoveryString);
			}
		}
		return 100;
	}
	
	public void createDirInRoot(String dirName) {
		// Creates one level under the root and leaves an existing folder as it is.
		File newRecoveredFiles = new File(externalRootPath + "/" + dirName);
		if(!newRecoveredFiles.exists()) {
			newRecoveredFiles.mkdir();
		}
	}
	
	// available ram in MB
	public long getAvailableRam() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// 1048576 is 1024 * 1024, so bytes become whole MB, truncated: 1.5 GB gives 1536.
		return mi.availMem / 1048576L;
	}
	
	/**
	 * Splits the path on '/' and returns the last segment containing '.' plus any image extension.
	 * The break leaves only the inner loop, so later segments still overwrite earlier ones. With
	 * no match the result is empty.
	 */
	public String findImageName(String filePath) {
		String imageName = "";
		ArrayList<String> stuffFromPath = new ArrayList<String>(Arrays.asList(filePath.split("/")));
		for(int i = 0; i < stuffFromPath.size(); i++) {
			for(String ext : imageExtensions) {
				if(stuffFromPath.get(i).contains("." + ext)) {
					imageName = stuffFromPath.get(i);
					break;
				}
			} 
		}
		return imageName;
	}
	
	// Algorithm to compute the image file sizes next to their corresponding names
	public int computeFileSizes() {
		imagePaths = (ArrayList<String>) listFilesByExtension(imageExtensions, externalRootPath, "path");
		imageNames = (ArrayList<String>) listFilesByExtension(imageExtensions, externalRootPath, "name");
		// loop through and compute size
		for(int i = 0; i < imageNames.size(); i++) {
			try {
				String fileName = imageNames.get(i);  
				// For a plain file, folderSize is just its length.
				long fileSize = folderSize(new File(imagePaths.get(i)));
				// Bytes are truncated to KB, then to MB from 1024 KB on. For example, 2,621,440
				// bytes gives 2560 KB and shows as 2 plus megabyteUnit.
				long fileSizeKb = fileSize / 1024;
				String fileSizeReadable = "";
				if(fileSizeKb >= 1024) { 
					fileSizeReadable = String.valueOf(fileSizeKb / 1024) + AppStrings.getInstance().megabyteUnit;
					} else {
						fileSizeReadable = String.valueOf(fileSizeKb) + AppStrings.getInstance().kilobyteUnit;
					}
				fileName = fileName + AppStrings.getInstance().sizeSeparator + fileSizeReadable;
				// The name is replaced in place, so imageNames holds display strings afterwards,
				// not bare file names.
				imageNames.set(i, fileName);
			} catch(Exception e) { 
				log("Util", AppStrings.getInstance().errorFileSize); 
			}
		}
		return 100;
	}
	
	/**
	 * Same segment search as findImageName, using videoExtensions.
	 */
	public String findVideoName(String filePath) {
		String imageName = "";
		ArrayList<String> stuffFromPath = new ArrayList<String>(Arrays.asList(filePath.split("/")));
		for(int i = 0; i < stuffFromPath.size(); i++) {
			for(String ext : videoExtensions) {
				if(stuffFromPath.get(i).contains("." + ext)) {
					imageName = stuffFromPath.get(i);
					break;
				}
			} 
		}
		return imageName;
	}
	
	public int zipFiles() {
		try {
			FileOutputStream dest = new FileOutputStream(zipOutputFile.getAbsolutePath());
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			BufferedInputStream origin = null;
			byte data[] = new byte[bufferSize]; 
		    // do this for each file found ...
			for(int i = 0; i < zipSourcePaths.length; i++) {
				 FileInputStream fi = new FileInputStream(zipSourcePaths[i]);
				 origin = new BufferedInputStream(fi, bufferSize);
				 // The loop index is put in front of each entry name, so equal names from
				 // different folders still get distinct entries: index 3 and "/x/a.jpg" give
				 // "3a.jpg".
				 ZipEntry entry = new ZipEntry(i + zipSourcePaths[i].substring(zipSourcePaths[i].lastIndexOf("/") + 1));
	                        out.putNextEntry(entry);
	                        int count;
	                        // read returns -1 at end of stream, and each chunk of up to bufferSize
	                        // bytes is written as soon as it is read.
	                        while ((count = origin.read(data, 0, bufferSize)) != -1) {
	                            out.write(data, 0, count);
	                        }
	                    origin.close();
			}
			// Closing the ZipOutputStream writes the zip's central directory and closes the file
			// stream beneath it.
			out.close();
			return 100;
		} catch(Exception e) {
			log("Util", AppStrings.getInstance().errorZip);
			e.printStackTrace();
		}
		return 100;
	}
	
	/**
	 * Same segment search as findImageName, using audioExtensions.
	 */
	public String findAudioName(String filePath) {
		String audioName = "";
		ArrayList<String> stuffFromPath = new ArrayList<String>(Arrays.asList(filePath.split("/")));
		for(int i = 0; i < stuffFromPath.size(); i++) {
			for(String ext : audioExtensions) {
				if(stuffFromPath.get(i).contains("." + ext)) {
					audioName = stuffFromPath.get(i);
					break;
				}
			} 
		}
		return audioName;
	}
	
	/**
	 * Same segment search as findImageName, using docExtensions.
	 */
	public String findDocName(String filePath) {
		String docName = "";
		ArrayList<String> stuffFromPath = new ArrayList<String>(Arrays.asList(filePath.split("/")));
		for(int i = 0; i < stuffFromPath.size(); i++) {
			for(String ext : docExtensions) {
				if(stuffFromPath.get(i).contains("." + ext)) {
					docName = stuffFromPath.get(i);
					break;
				}
			} 
		}
		return docName;
	}
	
	public void showQuickInstructions() {
		// The first call, in any mode, only clears firstLaunch, showing the video intro when
		// vrMode is on. The help dialog appears from the second call on.
		if(firstLaunch) {
			if(vrMode == true) {
				showConfirmDialog(AppStrings.getInstance().videoRecoveryIntroTitle, AppStrings.getInstance().videoRecoveryIntroText,
						AppStrings.getInstance().okButtonText, AppStrings.getInstance().videoBinTitle, AppStrings.getInstance().closeButtonText, null);
			}
			firstLaunch = false;
		} else {

		String instructionMessage;
		// pick the instructions for the current fragment
		try {
			// No fragment or no tag falls back to defaultInstructions, and an unknown tag such as
			// "rec" gets the photo recovery text.
			if(currentFragment == null || currentFragment.getTag() == null) {
				instructionMessage = AppStrings.getInstance().defaultInstructions;
		} else { 
			
			if(currentFragment.getTag().equals("pr")) {
				instructionMessage = AppStrings.getInstance().photoRecoveryInstructions;
			} else if(currentFragment.getTag().equals("fb")) {
				instructionMessage = AppStrings.getInstance().fileBrowserInstructions;
			} else if(currentFragment.getTag().equals("ft")) {
				instructionMessage = AppStrings.getInstance().fileTransferInstructions; 
			} else if(currentFragment.getTag().equals("bin_photo")) {
				instructionMessage = AppStrings.getInstance().photoBinInstructions;
			} else if(currentFragment.getTag().equals("bin_video")) {
				instructionMessage = AppStrings.getInstance().videoBinInstructions; 
			} else if(currentFragment.getTag().equals("bin_audio")) {
				instructionMessage = AppStrings.getInstance().audioBinInstructions;
			} else if(currentFragment.getTag().equals("bin_doc")) {
				instructionMessage = AppStrings.getInstance().docBinInstructions;
			}  else if(currentFragment.getTag().equals("vr")) {
				instructionMessage = AppStrings.getInstance().videoRecoveryInstructions;
			} else {
				instructionMessage =  AppStrings.getInstance().photoRecoveryInstructions;
			}
		} 
		// onButtonClick handles this dialog's neutral button under instructionsTitle and its
		// negative button under instructionsTitle plus altSuffix.
		showConfirmDialog(AppStrings.getInstance().instructionsTitle, instructionMessage, 
												AppStrings.getInstance().okButtonText, AppStrings.getInstance().moreButtonText, AppStrings.getInstance().closeButtonText, null);
			
		} catch(Exception e) {
			log("Util", AppStrings.getInstance().errorInstructions + " error in quickinstruction");
		}
		}
	}
	
	// usable space in MB
	public float getUsableSpaceMb(String filePath)
	{
		float usableSpaceMb = 0;
		try
		{ 
			// Bytes divided by 1048576 give MB as a float, so 3,221,225,472 bytes gives 3072.0.
			// getUsableSpace returns 0 for a path that names no partition.
			usableSpaceMb = new File(filePath).getUsableSpace() / 1048576.0F;			
		} catch(Exception e) {
			// keep 0 when the space can't be read
		}
		return usableSpaceMb;
	}
	 
	// function to display a storage warning
	public void showStorageWarning() {
		// In onButtonClick, storageWarningTitle launches the photo recovery app and the suffixed
		// title opens moreAppsUri.
		showConfirmDialog(AppStrings.getInstance().storageWarningTitle, 
				AppStrings.getInstance().defaultInstructions, AppStrings.getInstance().okButtonText,
				AppStrings.getInstance().photoRecoveryTitle, AppStrings.getInstance().moreButtonText, null);
		}
	
	public void openPhotoRecovery() {
		// Switches directly while firstRunPending is set or a recovery or browser mode is on;
		// otherwise it shows the prompt dialog.
		if( (firstRunPending == true) || photoRecoveryMode || fileBrowserMode) {
			switchFragment(context, AppStrings.getInstance().photoRecoveryKey);
		} else { 
			showConfirmDialog(AppStrings.getInstance().photoRecoveryPromptTitle, 
					AppStrings.getInstance().photoRecoveryPromptText, AppStrings.getInstance().okButtonText,
					AppStrings.getInstance().photoBinTitle, AppStrings.getInstance().moreButtonText, null);
		}
	}
	
	public void ensureDirectory(String subdirName) {
		File mymediaDir = new File(subdirName);
		if(!mymediaDir.exists()) {
			// mkdir creates only the last path level.
			mymediaDir.mkdir(); 
		}
	}

	// go back to the file browser
	public void openFileBrowser() {
		switchFragment(context, AppStrings.getInstance().fileBrowserKey);
		// adShown is reset after the switch.
		adShown = false;
	}

	// open the uri in a viewer
	public void openUri(String uriString) {
		// Uri.parse does not validate the string. startActivity throws ActivityNotFoundException
		// when no app handles the uri.
		Uri uri = Uri.parse(uriString);  
		Intent browser = new Intent(Intent.ACTION_VIEW, uri);
		if(context != null) {
			context.startActivity(browser);
		}
	}

	// open the feature tab
	public void openFeatureTab() {
		switchFragment(context, AppStrings.getInstance().featureTabKey);
	} 
 
	public void openBinPhotos() {
			// Photo bin and photo recovery mode both open the bin directly; any other mode gets
			// the prompt.
			if (photoBinMode || photoRecoveryMode) {
			switchFragment(context, AppStrings.getInstance().photoBinTitle);
			}
			else {
		showConfirmDialog(AppStrings.getInstance().photoBinTitle, 
				AppStrings.getInstance().photoBinPromptText, AppStrings.getInstance().okButtonText,
				AppStrings.getInstance().photoBinTitle, AppStrings.getInstance().moreButtonText, null);
			}
	}
	 
	// recursivley scan the files 
	public void collectDeletableFiles(String dir) {
		 
		try {
			File f = new File(dir);
			if (f != null) {
				if (f.isDirectory()) {
					f.getAbsolutePath();
					File[] children = f.listFiles();
					for (int i = 0; i < children.length; i++) { 
						collectDeletableFiles(children[i].getAbsolutePath());
					}
				} else {
					String absolutePath = f.getAbsolutePath();
					if (".".equals(absolutePath) || "..".equals(absolutePath)) {
						return;
					}
					// skip files inside the app's own directories
					if (absolutePath.contains(AppStrings.getInstance().baseDirName) || absolutePath.contains(AppStrings.getInstance().excludedPathPart)) {
						return;
					}  
					// copy matching files into the bin for the current mode
					if (videoBinMode) {
						if (isVideoFile(f) == true) {
							copyToBin(dir);
						} 
					} else if (audioBinMode) {
						if (isAudioFile(f) == true) {
							copyToBin(dir);
						}  
					} else if (docBinMode) {
						if (isDocFile(f) == true) {
							copyToBin(dir);
						} 	
					} else {
						if (isImageFile(f) == true) {
							copyToBin(dir);
						} 
					} 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorScanFiles);
		}
 
	}

	public void openBinVideos() {
		if (videoBinMode) {
			switchFragment(context, AppStrings.getInstance().videoBinTitle);
		} else {
			showConfirmDialog(AppStrings.getInstance().videoBinTitle, AppStrings.getInstance().videoBinPromptText,
					AppStrings.getInstance().okButtonText, AppStrings.getInstance().videoBinTitle, AppStrings.getInstance().moreButtonText, null);
		}

	}

	/**
	 * The copy does not block the caller.
	 */
	public void scheduleCopyToBin(String filePath) {
		log("Util", "timeradd called with path: " + filePath);
		Timer t = new Timer();
		DelayedCopyToBinTask tt = new DelayedCopyToBinTask(this, filePath);
		// Runs a DelayedCopyToBinTask for filePath 3000 ms later, on a new Timer thread.
		t.schedule(tt, 3000); // wait for 3000 milliseconds
	}

	public void openBinAudio() {
		if (audioBinMode) {
			switchFragment(context, AppStrings.getInstance().audioBinTitle);
		} else {
			showConfirmDialog(AppStrings.getInstance().audioBinTitle, AppStrings.getInstance().audioBinPromptText,
					AppStrings.getInstance().okButtonText, AppStrings.getInstance().audioBinTitle, AppStrings.getInstance().moreButtonText, null);
		}

	}

	// copy the file into the bin, or drop the oldest bin entry when the bin is full
	public void copyToBin(String sourceFilePath) {

		try {
			File sourceFile = new File(sourceFilePath);
			if (sourceFile != null) {
				// Bin size limits come from the default shared preferences, one key per media
				// type, and a missing key reads as 0.
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);      
				int binLimit;
				String destName  = "";
				if (videoBinMode) { 
					binLimit = prefs.getInt(AppStrings.getInstance().videoBinSizeKey, 0);
					destName = findVideoName(sourceFilePath);
				} else if (audioBinMode) {
					binLimit = prefs.getInt(AppStrings.getInstance().audioBinSizeKey, 0);
					destName = findAudioName(sourceFilePath);
				} else if(docBinMode) { 
					binLimit = prefs.getInt(AppStrings.getInstance().docBinSizeKey, 0);
					destName = findDocName(sourceFilePath);
				} else { // photo mode
					binLimit = prefs.getInt(AppStrings.getInstance().photoBinSizeKey, 0);
					// destName is the bare file name, so files with the same name from different
					// folders overwrite each other in the bin.
					destName = findImageName(sourceFilePath);
				}  
				String destDir  = "";
				// Same SDK split as loadRecoveryQueues, so the queue and the folder stay in step.
				if (sdkVersion < Build.VERSION_CODES.M) {
					destDir  = stagingDir;
				} else {
					destDir = recoveryDestDir;
				}
				log("Util", "bin start copying from: " + sourceFilePath);
				// binLimit is read as megabytes, and the bin counts as full at half of it,
				// measured in bytes. A stored 200 gives 200 * 1024 * 1024 / 2 = 104857600 (100
				// MB). The product is long arithmetic, so sizes of 2048 MB and more stay exact.
				// With the default 0 the limit is 0, so any destination that already holds
				// bytes counts as full.
				if (checkFreeSpace(destDir, (binLimit * 1024L * 1024 / 2))) {
					// Empty source files are skipped and not queued.
					if (folderSize(sourceFile) <= 0) {
						log("Util",
								"Folder size is 0 for: " + sourceFilePath);
					} else {
						// if space is available
						File destinationFile = new File(destDir + destName);
						if (destinationFile != null) {
							copyFile(sourceFile, destinationFile);
							log("Util", "bin start copying to:"
									+
									destDir + destName
									+ " size: "
									+ folderSize(destinationFile));
							// put it to the queue
							if (videoBinMode) {
								videoQueue.add(destinationFile.getAbsolutePath());
								RecoveryUtil.getInstance().log("Util",
										"sysinternalque_video added: " + destinationFile.getAbsolutePath()
										+ " que size: " + videoQueue.size());
							} else if(audioBinMode) { 
								audioQueue.add(destinationFile.getAbsolutePath());
								RecoveryUtil.getInstance().log("Util",
										"sysinternalque_audio added: " + destinationFile.getAbsolutePath()
										+ " que size: " + audioQueue.size());
							}  else if(docBinMode) {
								docQueue.add(destinationFile.getAbsolutePath());
								RecoveryUtil.getInstance().log("Util",
										"sysinternalque_doc added: " + destinationFile.getAbsolutePath()
										+ " que size: " + docQueue.size());
							} else { 
								photoQueue.add(destinationFile.getAbsolutePath());
								RecoveryUtil.getInstance().log("Util",
										"sysinternalque_photo added: " + destinationFile.getAbsolutePath()
										+ " que size: " + photoQueue.size());
							}

						}
					}
				} else {
					// Full bin: only the oldest queued path is deleted, and the new file is not
					// copied on this call.
					if(videoBinMode) {
						// With an empty queue nothing can be evicted, and the call ends with no
						// effect.
						if(videoQueue.size() >= 1) {
							String deletePath = videoQueue.remove();
							RecoveryUtil.getInstance().deleteBinFile(deletePath);
							RecoveryUtil.getInstance().log("Util",
									"sysinternalque_video deleted: " + deletePath
									+ " que size: " + videoQueue.size());
						} 
					} else if(audioBinMode) {
						if(audioQueue.size() >= 1) {
							String deletePath = audioQueue.remove();
							RecoveryUtil.getInstance().deleteBinFile(deletePath);
							RecoveryUtil.getInstance().log("Util",
									"sysinternalque_audio deleted: " + deletePath
									+ " que size: " + audioQueue.size());
						} 
					} else if(docBinMode) {
						if(docQueue.size() >= 1) {
							String deletePath = docQueue.remove();
							RecoveryUtil.getInstance().deleteBinFile(deletePath);
							RecoveryUtil.getInstance().log("Util",
									"sysinternalque_doc deleted: " + deletePath
									+ " que size: " + docQueue.size());
						} 
					} else {
						if(photoQueue.size() >= 1) {
							String deletePath = photoQueue.remove();
							RecoveryUtil.getInstance().deleteBinFile(deletePath);
							RecoveryUtil.getInstance().log("Util",
									"sysinternalque_photo deleted: " + deletePath
									+ " que size: " + photoQueue.size());
						} 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log("Util", AppStrings.getInstance().errorCopyToBin);
		}

	}

	public void openBinDocs() {
		if (docBinMode) {
			switchFragment(context, AppStrings.getInstance().docBinTitle);
		} else {
			showConfirmDialog(AppStrings.getInstance().docBinTitle, AppStrings.getInstance().docBinPromptText,
					AppStrings.getInstance().okButtonText, AppStrings.getInstance().docBinTitle, AppStrings.getInstance().moreButtonText, null);
		}

	}

	public void openRecoveredFragment() {
		// The "rec" tag matches no specific branch, so showQuickInstructions shows the photo
		// recovery help for it and onButtonClick opens defaultStoreUri.
		currentFragment = new RecommendFragment();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, currentFragment, "rec").commit();
	}
 
	// open the video recovery screen
	public void openVrScreen() {	
		// Only vrMode opens the screen; any other mode shows the prompt for the video recovery
		// app.
		if (vrMode) {
			switchFragment(context, AppStrings.getInstance().videoRecoveryKey);
		} else {
			showConfirmDialog(AppStrings.getInstance().vrAppTitle, AppStrings.getInstance().vrAppText,
					AppStrings.getInstance().okButtonText, AppStrings.getInstance().vrAppTitle, AppStrings.getInstance().moreButtonText, null);
		}
}
	 
	// restore help
	public void showFirstHelp() { 
			// In onButtonClick, scanHelpTitle launches its app and the suffixed title opens
			// moreAppsUri.
			showConfirmDialog(AppStrings.getInstance().scanHelpTitle, AppStrings.getInstance().scanHelpText,
					AppStrings.getInstance().okButtonText, AppStrings.getInstance().scanHelpTitle, AppStrings.getInstance().moreButtonText, null);
	}
	
	// second help
	public void showSecondHelp() { 
		// Routed like showFirstHelp, using recommendedAppTitle.
		showConfirmDialog(AppStrings.getInstance().recommendedAppTitle, AppStrings.getInstance().recommendedAppText,
				AppStrings.getInstance().okButtonText, AppStrings.getInstance().recommendedAppTitle, AppStrings.getInstance().moreButtonText, null);
	} 
	
	public boolean isNetworkConnected() {
		// guard against null pointer for the service, return true if error
		boolean isConnected = true;
		try {
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// isConnectedOrConnecting also counts a network that is still being set up.
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
			isConnected = false;
		} catch(Exception e) {
			log("Util", "error calling isconnected");
		}
		// Stays true when an exception occurred, for example with a null context.
		return isConnected;
	}
	
	public void showInterstitialAd() {
		if(context != null) { 
			final Dialog interstitial = new Dialog(context);
			interstitial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			interstitial.setContentView(R.layout.ad_custominterstitial);
			interstitial.setCanceledOnTouchOutside(true);
			ImageView adImage = (ImageView) interstitial.findViewById(R.id.ad_custominterstitial);
			adImage.setClickable(true);
			// The click listener receives the dialog, so a tap on the image can act on it.
			adImage.setOnClickListener(new AdImageClickListener(this, interstitial));
			String adname = "ad_bin";
			// "ad_tra" is used only in photo bin mode without photo recovery; every other case
			// uses "ad_bin". loadAssetDrawable adds ".png".
			if (photoRecoveryMode == false && photoBinMode) {
				 adname = "ad_tra";
			}
			try {
				adImage.setImageDrawable(loadAssetDrawable(context, adname));
			} catch (IOException e) { 
				// A missing asset leaves the image empty, and the dialog is still shown.
				e.printStackTrace();
			}
			interstitial.show();
		}    
	}

	/**
	 * Requests only the permissions not yet granted, under request code 1, which
	 * handlePermissionResult handles. Returns true only when all three were already granted; false
	 * means a request is now pending.
	 */
	public boolean checkAndRequestPermissions() {
	    int writeExternalStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// INTERNET and ACCESS_NETWORK_STATE are normal permissions granted at install, so in
		// practice only storage can be missing at runtime.
		int internetPermission = android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.INTERNET);
		int networkPermission = android.support.v4.content.ContextCompat.checkSelfPermission(context,  android.Manifest.permission.ACCESS_NETWORK_STATE);
		
	    List<String> listPermissionsNeeded = new ArrayList<>();
	    if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
	        listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    }
		if (internetPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(android.Manifest.permission.INTERNET);
		}
		if (networkPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
		}
	    if (!listPermissionsNeeded.isEmpty()) {
	        // The cast needs context to be an Activity.
	        android.support.v4.app.ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
	        return false;
	    }
	    return true;
	}
	  
}
