/*
 * Averages a list of coordinates into one unset-titled point.
 */
package solvedex.traffic.formats;

import java.util.List;

public class StationShape {

    /**
     * The mean latitude and longitude; an empty list gives a coordinate that is not set.
     */
    public static LatLongCoordinate getCentroid(List<LatLongCoordinate> coords) {
        LatLongCoordinate result = new LatLongCoordinate();
        for (LatLongCoordinate c : coords) {
            // Each term is divided by the count before it is added, so two points at latitudes
            // -37.8 and -37.6 give -37.7.
            result.latitude += c.latitude / coords.size();
            result.longitude += c.longitude / coords.size();
        }
        return result;
    }
}
