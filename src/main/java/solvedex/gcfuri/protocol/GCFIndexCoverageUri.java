/*
 * Builds the path index/<geotype>/<name>/coverage; the geotype prints as its enum constant name,
 * so station and S1 give index/station/S1/coverage.
 */
package solvedex.gcfuri.protocol;

import solvedex.traffic.formats.GeoType;

/**
 * The coverage of a place.
 */
public class GCFIndexCoverageUri extends GCFUri {
    private final GeoType geoType;
    private final String name;

    public GCFIndexCoverageUri(GeoType gt, String name) {
        this.geoType = gt;
        this.name = name;
    }

    @Override
    public String toURIPathString() {
        return "index/" + geoType + "/" + name + "/coverage";
    }
}
