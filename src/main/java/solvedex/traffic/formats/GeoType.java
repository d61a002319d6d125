/*
 * Kinds of place; the constant names go into server paths as they stand, so renaming one changes
 * the paths.
 */
package solvedex.traffic.formats;

/**
 * The kinds of place the traffic services know.
 */
public enum GeoType {
    region, group, route, segment, station
}
