// Stand-in for the outside library's GeoJSONFeature, which cannot be had: only the members this
// project calls.
package com.vaultagemedia.io.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Feature of a parsed GeoJSON map.
 */
public class GeoJSONFeature {
    public final Object id;
    private final Map geometry;
    private final Map properties;

    public GeoJSONFeature(Map feature) {
        id = feature.get("id");
        geometry = (Map) feature.get("geometry");
        properties = (Map) feature.get("properties");
    }

    public long getID_AsLong() {
        return Long.parseLong(id.toString());
    }

    /** The point of a Point geometry. */
    public GeoJSONParser.Point getCenter() {
        List<Number> c = (List<Number>) geometry.get("coordinates");
        return new GeoJSONParser.Point(c.get(1).doubleValue(), c.get(0).doubleValue());
    }

    /** A new map of the properties. */
    public Map copyProperties() {
        return properties != null ? new HashMap(properties) : new HashMap();
    }
}
