/*
 * Mutable place ID whose value starts null, so isSet stays false until set is called; copyFrom
 * takes both the value and the geoType.
 */
package solvedex.traffic.formats;

/**
 * The ID of a place and the kind of place it is; a station unless told otherwise.
 */
public class StationID implements java.io.Serializable {
    public GeoType geoType = GeoType.station;
    private String value;

    public void set(String value) { this.value = value; }
    public String getValue() { return value; }
    public boolean isSet() { return value != null; }

    public void copyFrom(StationID other) {
        value = other.value;
        geoType = other.geoType;
    }
}
