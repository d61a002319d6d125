/*
 * Lets map code ask any object for its position as one LatLongCoordinate.
 */
package solvedex.traffic.formats;

/**
 * Anything that can be placed on a map.
 */
public interface CoordinateObject {
    LatLongCoordinate getCoordinate();
}
