// Stand-in for the outside library's GeoJSONFeatureCollection, which cannot be had: only the
// members this project calls.
package com.vaultagemedia.io.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The features of a parsed GeoJSON FeatureCollection map.
 */
public class GeoJSONFeatureCollection implements Iterable<GeoJSONFeature> {
    private final List<GeoJSONFeature> features = new ArrayList<>();

    public GeoJSONFeatureCollection(Map collection) {
        for (Object f : (List) collection.get("features")) {
            features.add(new GeoJSONFeature((Map) f));
        }
    }

    @Override
    public Iterator<GeoJSONFeature> iterator() {
        return features.iterator();
    }
}
