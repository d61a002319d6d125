// Stand-in for the outside library's JSONObjectFacade, which cannot be had: only the members this
// project calls.
package com.vaultagemedia.io.json;

import java.util.Map;

/**
 * Typed reads of a parsed JSON object; a value that is absent or does not fit gives the fallback.
 */
public class JSONObjectFacade {
    private final Map map;

    public JSONObjectFacade(Map map) {
        this.map = map;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String fallback) {
        Object value = map.get(key);
        return value != null ? value.toString() : fallback;
    }

    public long getLong(String key, long fallback) {
        Number n = number(key);
        return n != null ? n.longValue() : fallback;
    }

    public int getInt(String key, int fallback) {
        Number n = number(key);
        return n != null ? n.intValue() : fallback;
    }

    public double getDouble(String key, double fallback) {
        Number n = number(key);
        return n != null ? n.doubleValue() : fallback;
    }

    /** A nested object as a facade, or null. */
    public JSONObjectFacade getObject(String key) {
        return map.get(key) instanceof Map nested ? new JSONObjectFacade(nested) : null;
    }

    private Number number(String key) {
        Object value = map.get(key);
        if (value instanceof Number n) return n;
        try {
            return Double.valueOf(value.toString().trim());
        } catch (Exception e) {
            return null;
        }
    }
}
