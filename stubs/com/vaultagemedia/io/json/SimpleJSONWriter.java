// Stand-in for the outside library's SimpleJSONWriter, which cannot be had: only the members this
// project calls, handing the writing on to jackson-databind.
package com.vaultagemedia.io.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleJSONWriter {
    private static final ObjectMapper MAPPER = new ObjectMapper().disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
    private final Writer out;

    public SimpleJSONWriter(Writer out) {
        this.out = out;
    }

    /**
     * Maps, lists, strings, numbers, booleans and null as JSON, any other object as the string of
     * its toString(). Flushes; the Writer stays open.
     */
    public void writeObject(Object value) {
        try {
            MAPPER.writeValue(out, plain(value));
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> result = new LinkedHashMap<>();
            map.forEach((k, v) -> result.put(String.valueOf(k), plain(v)));
            return result;
        }
        if (value instanceof Iterable<?> items) {
            List<Object> result = new ArrayList<>();
            items.forEach(v -> result.add(plain(v)));
            return result;
        }
        return value.toString();
    }
}
