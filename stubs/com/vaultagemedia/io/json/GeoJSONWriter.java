// Stand-in for the outside library's GeoJSONWriter, which cannot be had: only the members this
// project calls, handing the writing on to SimpleJSONWriter.
package com.vaultagemedia.io.json;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a FeatureCollection one feature at a time.
 */
public class GeoJSONWriter {
    private final Writer out;
    private int count;

    private GeoJSONWriter(Writer out) {
        this.out = out;
    }

    /** Writes the collection's head. */
    public static GeoJSONWriter initAsFeatureCollection(Writer out) throws IOException {
        out.write("{\"type\":\"FeatureCollection\",\"features\":[");
        return new GeoJSONWriter(out);
    }

    public void writeFeature(String id, GeoJSONGeometryType geometry, Map properties) {
        try {
            if (count++ > 0) out.write(",");
            writeFeature(out, id, geometry, properties);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends the collection and flushes; the Writer stays open. */
    public void close() throws IOException {
        out.write("]}");
        out.flush();
    }

    /** One Feature alone. */
    public static void writeFeature(Writer out, String id, GeoJSONGeometryType geometry, Map properties) throws IOException {
        Map<String, Object> feature = new LinkedHashMap<>();
        feature.put("type", "Feature");
        feature.put("id", id);
        feature.put("geometry", toMap((GeoJSONParser.Point) geometry));
        feature.put("properties", properties);
        new SimpleJSONWriter(out).writeObject(feature);
    }

    /** A point as its GeoJSON object, longitude first; null gives null. */
    private static Map<String, Object> toMap(GeoJSONParser.Point point) {
        if (point == null) return null;
        double[] latLng = point.toLatLngHeight();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", "Point");
        result.put("coordinates", List.of(latLng[1], latLng[0]));
        return result;
    }
}
