package valroto.photorecoveryplusgo;

import android.os.FileObserver;

/**
 * Watches one directory and passes its events to the owning BinFileObserver.
 */
class SubdirectoryObserver extends FileObserver {
    final BinFileObserver parentObserver;
    String path;

    public SubdirectoryObserver(BinFileObserver parentObserver, String path, int eventMask) {
        super(path, eventMask);
        this.parentObserver = parentObserver;
        this.path = path;
    }

    // Forwards events to the parent observer with the full file path
    @Override
    public void onEvent(int event, String fileName) {
        // Joined with "/" so the parent works with full paths, which watchRecursively and
        // scheduleCopyToBin both receive.
        String fullPath = new StringBuilder(String.valueOf(path)).append("/").append(fileName).toString();
        parentObserver.onEvent(event, fullPath);
    }
}
