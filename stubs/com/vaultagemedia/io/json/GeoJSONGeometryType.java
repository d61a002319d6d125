// Stand-in for the outside library's GeoJSONGeometryType, which cannot be had.
package com.vaultagemedia.io.json;

/**
 * A GeoJSON geometry; GeoJSONParser.Point is the one this project uses.
 */
public interface GeoJSONGeometryType {
}
