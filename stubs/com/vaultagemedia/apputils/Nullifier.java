// Stand-in for the outside library's Nullifier, which cannot be had: only the members this project calls.
package com.vaultagemedia.apputils;

public class Nullifier {

    /**
     * Null, or text that is empty once trimmed, gives null; anything else its toString() as it is.
     */
    public static String nullify(Object value) {
        if (value == null || value.toString().trim().isEmpty()) return null;
        return value.toString();
    }

    /**
     * Null gives "", anything else itself.
     */
    public static Object notNull(Object value) {
        return value != null ? value : "";
    }
}
