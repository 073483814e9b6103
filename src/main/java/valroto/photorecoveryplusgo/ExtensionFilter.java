/*
 * Accepts a name only if it ends with a dot plus the stored extension, compared case-sensitively
 * with the directory argument ignored; for example, "mp4" accepts "a.mp4" but not "a.MP4".
 */
package valroto.photorecoveryplusgo;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter
    implements FilenameFilter
{
    final RecoveryUtil controller;

    public boolean accept(File file, String s)
    {
        return s.endsWith((new StringBuilder(".")).append(extension).toString());
    }

    public ExtensionFilter(RecoveryUtil recoveryutil, String s)
    {
        super();
        controller = recoveryutil;
        extension = s;
    }

    private final String extension;
}
