// Stand-in for the outside library's GeoJSONGeometryType, which cannot be had.
package com.vaultagemedia.io.json;

import java.util.Map;

/**
 * A GeoJSON geometry.
 */
public interface GeoJSONGeometryType {
    /** The geometry as its GeoJSON object. */
    Map<String, Object> toMap();
}
