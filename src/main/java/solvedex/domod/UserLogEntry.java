package solvedex.domod;

import solvedex.traffic.formats.CoordinateObject;
import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.TimedObject;

public class UserLogEntry implements CoordinateObject, TimedObject {

    /**
     * Created with the entry and never replaced; getCoordinate returns this same object, so
     * callers change it in place.
     */
    final public LatLongCoordinate coordinate = new LatLongCoordinate();

    // what general functions do we have to push down on the UserLogEntry?

    @Override
    public LatLongCoordinate getCoordinate() {
        return coordinate;
    }

    public long logid;
    public long userid;
    public long logtime; // please remember to let time out in UTC
    public String eventid;
    public String appid;
    public String useragent;
    public String ipaddress;
    public int timeZone;

    @Override
    public long getTime() {
        return logtime;
    }
}
