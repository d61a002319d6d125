/*
 * Streams JSON text token by token without building a tree. A stack holds the closing bracket of
 * every container still open, and the first flag tells whether the next member needs a leading
 * comma. next() emits that comma, and opened() resets the flag, so a new container's first member
 * gets none. Nothing is closed automatically: an unpaired open leaves the text unterminated. Write
 * failures from a Writer surface as UncheckedIOException.
 */
package solvedex.json;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * Writes JSON straight through to a StringBuilder or a Writer, placing the commas and escaping
 * strings. Each open call is paired with one closeLast().
 */
public class GCJSONWriter {
    private final Appendable out;
    // The closing character of each open object or array, innermost first.
    private final Deque<Character> open = new ArrayDeque<>();
    /**
     * True until something is written in the current container; closeLast sets it false so that a
     * sibling after a closed container gets its comma.
     */
    private boolean first = true;

    private GCJSONWriter(Appendable out) {
        this.out = out;
    }

    public static GCJSONWriter create(StringBuilder out) {
        return new GCJSONWriter(out);
    }

    public static GCJSONWriter create(Writer out) {
        return new GCJSONWriter(out);
    }

    public void openObject() {
        next();
        opened('{', '}');
    }

    public void openArray() {
        next();
        opened('[', ']');
    }

    public void openNamedObject(String name) {
        name(name);
        opened('{', '}');
    }

    /**
     * pop throws NoSuchElementException when nothing is open, so an extra closeLast fails instead
     * of writing a stray bracket.
     */
    public void closeLast() {
        append(String.valueOf(open.pop()));
        first = false;
    }

    public void write(String name, String value) {
        name(name);
        value(value);
    }

    public void write(String name, long value) {
        name(name);
        value(value);
    }

    public void write(String name, int value) {
        name(name);
        value(value);
    }

    /**
     * An enum or any other object is written as the string of its toString(), null as null.
     */
    public void write(String name, Object value) {
        name(name);
        value(value != null ? value.toString() : null);
    }

    /**
     * The map as an object; nested maps and collections, numbers, booleans and null as JSON.
     */
    public void writeMap(Map<?, ?> map) {
        // The map is written with no name, so it fits only as an array element or at the top
        // level.
        next();
        value(map);
    }

    /**
     * Null gives the fallback, anything else its toString().
     */
    public static String toString(Object value, String fallback) {
        return value != null ? value.toString() : fallback;
    }

    /**
     * A number or numeric text as a long, anything else the fallback.
     */
    public static long toLong(Object value, long fallback) {
        // A Number is truncated, so 4.5 gives 4. Text such as " 42 " is trimmed and parsed to 42.
        // Text "4.5" fails to parse and gives the fallback, and so does a null value, because its
        // toString throws inside the try.
        if (value instanceof Number n) return n.longValue();
        try {
            return Long.parseLong(value.toString().trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long toLong(Object value) {
        return toLong(value, 0);
    }

    private void opened(char c, char close) {
        append(String.valueOf(c));
        open.push(close);
        first = true;
    }

    private void next() {
        if (!first) append(",");
        first = false;
    }

    private void name(String name) {
        next();
        quote(name);
        append(":");
    }

    private void value(Object value) {
        // Null, numbers and booleans go out unquoted through String.valueOf; maps and iterables
        // recurse, and anything else is quoted as text.
        if (value == null || value instanceof Number || value instanceof Boolean) {
            append(String.valueOf(value));
        } else if (value instanceof Map<?, ?> map) {
            // A nested container pushes and pops its own bracket, so once closeLast runs the
            // parent's comma state is right again.
            opened('{', '}');
            for (Map.Entry<?, ?> e : map.entrySet()) {
                // Keys go through String.valueOf, so a null key is written as the quoted text
                // null.
                name(String.valueOf(e.getKey()));
                value(e.getValue());
            }
            closeLast();
        } else if (value instanceof Iterable<?> items) {
            opened('[', ']');
            for (Object item : items) {
                next();
                value(item);
            }
            closeLast();
        } else {
            quote(value.toString());
        }
    }

    private void quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        append(b.append('"').toString());
    }

    private void append(String s) {
        try {
            out.append(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
