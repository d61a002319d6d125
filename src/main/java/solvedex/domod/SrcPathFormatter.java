package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Utility to manage format to source-path
 */
public class SrcPathFormatter implements UnaryOperator<String> {

    public static final char DELIM = '/';

    /**
     * Backslashes become '/' before splitting, so both separators are accepted. Elements that
     * correct to null are dropped, and a null split gives an empty list.
     */
    public static List<String> toElements(String value) {
        // Do we need to check for invalid chars?
        List<String> result = new ArrayList<>();
        if (value != null)
            value = value.replace('\\', DELIM);
        String[] elements = RawFmtUtils.split(value, DELIM);
        if (elements == null) // special case for empty-set
            return result;

        for (String e : elements) {
            e = EntityTagSet.correctedValue(e, true);
            if (e != null)
                result.add(e);
        }
        return result;
    }

    /**
     * Re-formats the stored string, so an already joined path goes through the same split and
     * join. A null SrcPath throws.
     */
    public String toString(SrcPath value) {
        return apply(value.toString()); // value may be already formatted
    }

    /**
     * Normalises a path string by splitting it and joining it again; null stays null.
     */
    @Override
    public String apply(String value) {
        if (value == null)
            return null;
        List<String> elements = toElements(value);
        return toString(elements);
    }

    /**
     * Corrects each element, drops those that correct to null, and joins the rest with '/'. No
     * elements gives null.
     */
    public static String fromElements(String... elements) {

        List<String> items = new ArrayList<>();

        for (String e : elements) {
            e = EntityTagSet.correctedValue(e, true);
            if (e != null)
                items.add(e);
        }

        return toString(items);
    }

    /**
     * Returns null rather than "" for no elements, so an empty path stays unset. Example: ["a",
     * "b"] gives "a/b".
     */
    private static String toString(List<String> elements) {

        if (elements.size() == 0)
            return null;

        StringBuilder sb = new StringBuilder();

        for (String e : elements) {
            if (sb.length() > 0) {
                sb.append(DELIM);
            }
            sb.append(e);
        }
        return sb.toString();
    }

}
