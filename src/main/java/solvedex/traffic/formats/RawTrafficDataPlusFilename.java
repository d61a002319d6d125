/*
 * Pairs parsed data with its file name; header() reads straight from the data, so a null data
 * argument throws there.
 */
package solvedex.traffic.formats;

/**
 * Raw traffic data with the name of the file it came from.
 */
public class RawTrafficDataPlusFilename {
    private final RawTrafficData data;
    private final RawTrafficDataFilename filename;

    public RawTrafficDataPlusFilename(RawTrafficData data, RawTrafficDataFilename filename) {
        this.data = data;
        this.filename = filename;
    }

    public RawTrafficDataHeader header() { return data.header; }
}
