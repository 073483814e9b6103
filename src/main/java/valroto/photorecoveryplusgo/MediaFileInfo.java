package valroto.photorecoveryplusgo;

import java.io.File;

/**
 * Pairs a file with its MIME type; the observer reads only the file.
 */
class MediaFileInfo
{
    final RecoveryUtil controller;
    File file;
    private String mimeType;

    public MediaFileInfo(RecoveryUtil recoveryutil, File file1, String s)
    {
        super();
        controller = recoveryutil;
        file = file1;
        mimeType = s;
    }
}
