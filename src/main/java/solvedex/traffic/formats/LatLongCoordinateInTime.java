/*
 * Adds a timestamp to a coordinate; setFrom copies the time only from another timed coordinate,
 * and from a plain one it keeps the existing time.
 */
package solvedex.traffic.formats;

/**
 * A coordinate with the time it was taken, in epoch milliseconds.
 */
public class LatLongCoordinateInTime extends LatLongCoordinate implements TimedObject {
    public long dateTime;

    @Override
    public long getTime() { return dateTime; }

    @Override
    public void setFrom(LatLongCoordinate other) {
        super.setFrom(other);
        if (other instanceof LatLongCoordinateInTime t) {
            dateTime = t.dateTime;
        }
    }
}
