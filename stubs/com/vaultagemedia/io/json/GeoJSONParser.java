// Stand-in for the outside library's GeoJSONParser, which cannot be had: only the members this
// project calls.
package com.vaultagemedia.io.json;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoJSONParser {

    /**
     * A point; GeoJSON orders its coordinates longitude first.
     */
    public static class Point implements GeoJSONGeometryType {
        public final double lat, lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        /** Latitude, longitude and a height of 0. */
        public double[] toLatLngHeight() {
            return new double[] {lat, lng, 0};
        }

        @Override
        public Map<String, Object> toMap() {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("type", "Point");
            result.put("coordinates", List.of(lng, lat));
            return result;
        }
    }
}
