/*
 * Watches a storage tree through the RecoveryUtil singleton, feeding the recycle bin of whichever
 * bin mode is set. startWatching creates the observers list and walks the tree with
 * watchRecursively, starting one SubdirectoryObserver per directory that is not excluded. Each
 * child forwards its events here with a full path. CREATE and MOVED_TO schedule matching files for
 * copying to the bin and walk the new path for new directories. DELETE moves the matching entry to
 * the recovery folder only when free space covers half the configured bin size. stopWatching stops
 * every child and sets the list back to null.
 */
package valroto.photorecoveryplusgo;

import android.content.SharedPreferences;
import android.os.FileObserver;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BinFileObserver extends FileObserver {
        /**
         * Holds SubdirectoryObserver instances, one per watched directory path. It is null until
         * startWatching and again after stopWatching, and watchRecursively casts every element to
         * SubdirectoryObserver.
         */
        List observers;
        /**
         * Root of the watched tree, kept with a trailing separator, or as an empty string when
         * null was passed. startWatching walks from it and the DELETE log lines prefix it.
         */
        String rootPath;
        
        public BinFileObserver(String paramString) {
            // Every event bit, the same mask onEvent strips the event down to.
            this(paramString, FileObserver.ALL_EVENTS);
        }

        /**
         * The superclass gets the path exactly as passed; only rootPath is normalised, so
         * "/storage/x" becomes "/storage/x/" while "/storage/x/" stays as is.
         */
        public BinFileObserver(String paramString, int paramInt) {
            super(paramString, paramInt);
            if (paramString != null) {
                if (!paramString.endsWith(File.separator)) paramString = new StringBuilder(String.valueOf(paramString)).append(File.separator).toString();
            } else paramString = "";
            
            rootPath = paramString;
        }

        /**
         * Depth-first walk that starts an observer for basePath and for each directory below it.
         * Each recursive frame has its own try, so an exception in one subtree is logged there and
         * the caller's loop moves on to the next sibling; one such exception is listFiles
         * returning null for an unreadable directory.
         */
        public void watchRecursively(String basePath) {
            try {

                File file = new File(basePath);
                // A regular or missing file returns at once, so CREATE and MOVED_TO can pass file
                // paths here without harm.
                if (file == null || !file.isDirectory()) return;

                // File drops a trailing separator, so "/storage/x/" is compared and stored as
                // "/storage/x", the same form the recursive calls below produce.
                String dirPath = file.getAbsolutePath();
                // A directory whose path contains either excluded fragment gets no observer, but
                // the walk still goes below it. Its descendants' paths contain the same fragment,
                // so none of them is watched either.
                if (!".".equals(dirPath) && !"..".equals(dirPath) && !dirPath.contains(AppStrings.getInstance().excludedDirOne) && !dirPath.contains(AppStrings.getInstance().excludedDirTwo)) {
                    boolean observerExists = false;
                    // A linear scan by path keeps one observer per directory when a directory is
                    // walked again, for example after a MOVED_TO event. Walking n new directories
                    // costs about n squared comparisons.
                    if (observers.size() >= 1) {
                        for (int j = 0; j < observers.size(); j++)
                            observerExists = dirPath.equals(((SubdirectoryObserver) observers.get(j)).path) ? true : observerExists;
                    }
                    
                    if (!observerExists) {
                        // The child gets every event bit and this instance as its parent, so its
                        // events come back through onEvent.
                        observers.add(new SubdirectoryObserver(this, dirPath, FileObserver.ALL_EVENTS));
                        // Starts the observer just appended, which is the last element of the
                        // list.
                        if (observers.size() >= 1) {
                            ((SubdirectoryObserver) observers.get(observers.size() - 1)).startWatching();
                        }
                        RecoveryUtil.getInstance().log("BinFileObserver", "New observer created for :" + dirPath);
                    }
                }
                
                File[] subdirs = file.listFiles();
                // Plain files in the listing are visited too, but they return at the directory
                // check.
                for (int i = 0; i < subdirs.length; i++) watchRecursively(subdirs[i].getAbsolutePath());
            }
            catch (Exception exception) {
                exception.printStackTrace();
                RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().observerErrorMsg);
            }
        }

        /**
         * Acts only on MOVED_TO, CREATE and DELETE; every other event type reaches default and
         * does nothing.
         */
        @Override
        public void onEvent(int eventType, String filePath) {
          // Shared by the MOVED_TO and CREATE branches for the file-type check.
          File file;
          // Masking keeps only the event-type bits, so flag bits above ALL_EVENTS do not stop a
          // case from matching.
          switch (eventType & FileObserver.ALL_EVENTS) {
            default: break;
            // An entry moved into a watched directory is handled with the same steps as CREATE.
            case FileObserver.MOVED_TO: 
              try {
                // The recovery directories are ensured before any copy is scheduled.
                RecoveryUtil.getInstance().createRecoveryDirs();
                String path = filePath;
                try {
                    file = new File(filePath);
                    // Mode flags are tested in the order video, audio, document, so when several
                    // are set the first one wins, and image is the fallback when none is set.
                    if (RecoveryUtil.getInstance().videoBinMode){
                      if (RecoveryUtil.getInstance().isVideoFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    else if (RecoveryUtil.getInstance().audioBinMode){
                      if (RecoveryUtil.getInstance().isAudioFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    else if (RecoveryUtil.getInstance().docBinMode){
                      if (RecoveryUtil.getInstance().isDocFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    else {
                      if (RecoveryUtil.getInstance().isImageFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    }
                catch (Exception ex) {
                  // A failure while classifying or scheduling is logged here, and the walk below
                  // still runs.
                  ex.printStackTrace();
                  RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().deleteErrorMsg);
                }
                
                // A new directory, with any directories already inside it, gets its observers
                // here; for a file the walk returns at once.
                watchRecursively(filePath);
                }
              catch (Exception ex1) {
                // Reached when createRecoveryDirs or the inner catch's logging throws, since
                // watchRecursively handles its own exceptions.
                RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().eventErrorMsg);
              }
              break;

        // Same steps as MOVED_TO, for an entry created inside a watched directory.
        case FileObserver.CREATE: 
              try {
                RecoveryUtil.getInstance().createRecoveryDirs();
                String path = filePath;
                try {
                    file = new File(filePath);
                    if (RecoveryUtil.getInstance().videoBinMode){
                      if (RecoveryUtil.getInstance().isVideoFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    else if (RecoveryUtil.getInstance().audioBinMode){
                      if (RecoveryUtil.getInstance().isAudioFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    else if (RecoveryUtil.getInstance().docBinMode){
                      if (RecoveryUtil.getInstance().isDocFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    else {
                      if (RecoveryUtil.getInstance().isImageFile(file)) {
                        RecoveryUtil.getInstance().scheduleCopyToBin(path);
                      }
                    }
                    }
                catch (Exception ex) {
                  ex.printStackTrace();
                  RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().deleteErrorMsg);
                }
                
                watchRecursively(filePath);
                }
              catch (Exception ex1) {
                RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().eventErrorMsg);
              }
              break;
            
        // Deleted entries are not walked. Only the current mode's bin size setting and the free
        // space decide whether the entry is moved.
        case FileObserver.DELETE: 
              try {
                RecoveryUtil.getInstance().createRecoveryDirs();
                String path = filePath;
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(RecoveryUtil.getInstance().context);
                // Read from the current mode's preference key. It is 0 when unset, which gives a
                // requirement of 0 bytes.
                int binMemMb;
                if (RecoveryUtil.getInstance().videoBinMode) {
                  binMemMb = defaultPrefs.getInt(AppStrings.getInstance().videoMemKey, 0);
                }
                else if (RecoveryUtil.getInstance().audioBinMode) {
                  binMemMb = defaultPrefs.getInt(AppStrings.getInstance().audioMemKey, 0);
                }
                else if (RecoveryUtil.getInstance().docBinMode) {
                  binMemMb = defaultPrefs.getInt(AppStrings.getInstance().docMemKey, 0);
                }
                else {
                  binMemMb = defaultPrefs.getInt(AppStrings.getInstance().photoMemKey, 0);
                }
                // Half the configured bin size in bytes: 200 MB gives 200 * 1048576 / 2 =
                // 104857600. The product is computed in long, so it stays exact from 2048 MB on.
                long requiredSpaceBytes = binMemMb * 1024L * 1024 / 2;
                
                // Free space is checked on the recovery destination, not on the watched tree.
                if (RecoveryUtil.getInstance().videoBinMode){
                  if (RecoveryUtil.getInstance().checkFreeSpace(RecoveryUtil.getInstance().recoveryDestDir, requiredSpaceBytes)) {
                    // findVideoName resolves the deleted path to a name, and that name, not the
                    // path, is what the move receives. The audio, document and image branches
                    // follow the same pattern.
                    String videoName = RecoveryUtil.getInstance().findVideoName(path);
                    RecoveryUtil.getInstance().log("BinFileObserver", "DELETE:" + rootPath + path + " name: " + videoName);
                    RecoveryUtil.getInstance().moveVideoToRecoveryFolder(videoName);
                  }
                  else {
                    // When space falls short the entry is not moved; the bin hint is shown and the
                    // skip is logged.
                    RecoveryUtil.getInstance().showBinHint();
                    RecoveryUtil.getInstance().log("BinFileObserver", "Not saved to bin: " + rootPath + path);
                  }
                }
                else if (RecoveryUtil.getInstance().audioBinMode){
                  if (RecoveryUtil.getInstance().checkFreeSpace(RecoveryUtil.getInstance().recoveryDestDir, requiredSpaceBytes)) {
                    String audioName = RecoveryUtil.getInstance().findAudioName(path);
                    RecoveryUtil.getInstance().log("BinFileObserver", "DELETE:" + rootPath + path + " name: " + audioName);
                    RecoveryUtil.getInstance().moveAudioToRecoveryFolder(audioName);
                  }
                  else {
                    RecoveryUtil.getInstance().showBinHint();
                    RecoveryUtil.getInstance().log("BinFileObserver", "Not saved to bin: " + rootPath + path);
                  }
                }
                else if (RecoveryUtil.getInstance().docBinMode){
                  if (RecoveryUtil.getInstance().checkFreeSpace(RecoveryUtil.getInstance().recoveryDestDir, requiredSpaceBytes)) {
                    String docName = RecoveryUtil.getInstance().findDocName(path);
                    RecoveryUtil.getInstance().log("BinFileObserver", "DELETE:" + rootPath + path + " name: " + docName);
                    RecoveryUtil.getInstance().moveDocToRecoveryFolder(docName);
                  }
                  else {
                    RecoveryUtil.getInstance().showBinHint();
                    RecoveryUtil.getInstance().log("BinFileObserver", "Not saved to bin: " + rootPath + path);
                  }
                }
                else {
                  if (RecoveryUtil.getInstance().checkFreeSpace(RecoveryUtil.getInstance().recoveryDestDir, requiredSpaceBytes)) {
                    String imageName = RecoveryUtil.getInstance().findImageName(path);
                    RecoveryUtil.getInstance().log("BinFileObserver", "DELETE:" + rootPath + path + " name: " + imageName);
                    RecoveryUtil.getInstance().moveImageToRecoveryFolder(imageName);
                  }
                  else {
                    RecoveryUtil.getInstance().showBinHint();
                    RecoveryUtil.getInstance().log("BinFileObserver", "Not saved to bin: " + rootPath + path);
                  }
                }
                }
                catch (Exception exception) {
                // Any exception from the preferences, the space check or the move is logged with
                // the generic event message.
                RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().eventErrorMsg);
                }
              }
        }

      /**
       * Each call makes a new observers list, walks from rootPath, then runs collectDeletableFiles
       * on the same root. Only the child observers are started here; this instance's own
       * FileObserver registration is not started.
       */
      @Override
      public void startWatching() {
        try {
          observers = new ArrayList();
          this.watchRecursively(rootPath);
          // An exception thrown here is logged with startWatchErrorMsg; the walk before it catches
          // its own exceptions.
          RecoveryUtil.getInstance().collectDeletableFiles(rootPath);
        }
        catch (Exception ex) {
          RecoveryUtil.getInstance().log("BinFileObserver", AppStrings.getInstance().startWatchErrorMsg);
        }
      }

      /**
       * Stops each child, empties the list and sets it to null; a second call finds null and does
       * nothing.
       */
      @Override
      public void stopWatching() {
        if (observers != null) {
          for (int i = 0; i < observers.size(); i++) {
            ((SubdirectoryObserver) observers.get(i)).stopWatching();
          }
          observers.clear();
          observers = null;
          RecoveryUtil.getInstance().log("BinFileObserver", "Stoped BIN FIle Observer");
        }
      }
    }
