/*
 * Mutable point whose public fields can be set directly or through the setters, and copied whole,
 * title included, with setFrom.
 */
package solvedex.traffic.formats;

/**
 * A latitude and longitude in degrees, with an optional title; 0,0 counts as not set.
 */
public class LatLongCoordinate implements java.io.Serializable {
    public double latitude, longitude;
    public String title;

    public double getLatitude() { return latitude; }
    public void setLatitude(double value) { latitude = value; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double value) { longitude = value; }

    public void setLatLng(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    /**
     * Takes latitude, longitude and height; the height is not kept.
     */
    public void setLatLng(double[] latLngHeight) {
        // Only indexes 0 and 1 are read, so a two-element array works too; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        setLatLng(latLngHeight[0], latLngHeight[1]);
    }

    public boolean isSet() {
        // A real point at 0,0 also reads as unset, while a point with only one zero, such as
        // 0,144.9, is set.
        return latitude != 0 || longitude != 0;
    }

    public void setFrom(LatLongCoordinate other) {
        latitude = other.latitude;
        longitude = other.longitude;
        title = other.title;
    }
}
