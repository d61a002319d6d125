/*
 * Wraps a raw file's name and tests whether its last underscore-separated part names a well-known
 * file kind.
 */
package solvedex.traffic.formats;

/**
 * The name of a raw traffic file, <stationID>_<fileID>.<extension>, such as 101_headeronly.txt.
 */
public class RawTrafficDataFilename {
    private final String fileName;

    public RawTrafficDataFilename(String fileName) {
        this.fileName = fileName;
    }

    /**
     * True when the part after the last '_' and before the extension is the ID's name, in any case.
     */
    public boolean matches(WKTimelessFileID id) {
        int dot = fileName.lastIndexOf('.');
        String base = dot < 0 ? fileName : fileName.substring(0, dot);
        // For 101_headeronly.txt the base is 101_headeronly and the part compared is headeronly. A
        // name with no _ compares its whole base, and only the last dot's extension is removed.
        return base.substring(base.lastIndexOf('_') + 1).equalsIgnoreCase(id.name());
    }
}
