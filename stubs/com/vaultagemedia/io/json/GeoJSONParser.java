// Stand-in for the outside library's GeoJSONParser, which cannot be had: only the members this
// project calls.
package com.vaultagemedia.io.json;

public class GeoJSONParser {

    /**
     * A point; GeoJSON orders its coordinates longitude first.
     */
    public static class Point implements GeoJSONGeometryType {
        private final double lat, lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        /** Latitude, longitude and a height of 0. */
        public double[] toLatLngHeight() {
            return new double[] {lat, lng, 0};
        }
    }
}
