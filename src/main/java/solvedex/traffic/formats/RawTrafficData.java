/*
 * Holds one file's parsed header, created with it and never replaced, since the field is final.
 */
package solvedex.traffic.formats;

/**
 * The data of a raw traffic file; header-only files hold just their header.
 */
public class RawTrafficData {
    public final RawTrafficDataHeader header = new RawTrafficDataHeader();
}
