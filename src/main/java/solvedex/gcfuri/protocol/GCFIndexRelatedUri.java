/*
 * Builds the path index/<geotype>/<name>/<related>, where the last part is the related GeoType's
 * constant name; region, vic and station give index/region/vic/station. A null related type throws
 * NullPointerException when the path is built.
 */
package solvedex.gcfuri.protocol;

import solvedex.traffic.formats.GeoType;

/**
 * The objects of one type related to a place, such as a region's stations.
 */
public class GCFIndexRelatedUri extends GCFUri {
    private final GeoType geoType;
    private final String name;
    private final GeoType related;

    public GCFIndexRelatedUri(GeoType gt, String name, GeoType related) {
        this.geoType = gt;
        this.name = name;
        this.related = related;
    }

    public String getRelatedObjectName() {
        return related.name();
    }

    @Override
    public String toURIPathString() {
        return "index/" + geoType + "/" + name + "/" + getRelatedObjectName();
    }
}
