/*
 * Stores a region's parts in written order and looks them up from the end. For vic.au, getLevel(0)
 * is au and getLevel(1) is vic, while getLevel(2) and any negative level give null. Equality,
 * hashing and ordering all compare the rejoined text, so two domains parsed from the same string
 * are equal, and their order is plain string order.
 */
package solvedex.gcfuri.protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A region as dot-separated levels, the country last, such as vic.au or ca.us.
 * Levels are counted from the top: 0 is the country, 1 the state.
 */
public class GCFDomain implements java.io.Serializable, Comparable<GCFDomain> {
    private final List<String> levels = new ArrayList<>();

    /**
     * Null or "" gives a domain with no levels; the text is kept as given.
     */
    public static GCFDomain parse(String value) {
        GCFDomain result = new GCFDomain();
        if (value != null && !value.isEmpty()) {
            // split drops trailing empty parts, so vic.au. gives two levels and rejoins as vic.au;
            // an inner empty part, as in vic..au, is kept.
            result.levels.addAll(Arrays.asList(value.split("\\.")));
        }
        return result;
    }

    public int numberOfLevels() { return levels.size(); }

    /**
     * The last part, the country; null when there are no levels.
     */
    public String getTopLevel() {
        return getLevel(0);
    }

    /**
     * The level counted from the top, or null past the last one.
     */
    public String getLevel(int fromTop) {
        int i = levels.size() - 1 - fromTop;
        return i >= 0 && fromTop >= 0 ? levels.get(i) : null;
    }

    public void copyFrom(GCFDomain other) {
        levels.clear();
        levels.addAll(other.levels);
    }

    @Override
    public String toString() { return String.join(".", levels); }

    @Override
    public boolean equals(Object o) {
        return o instanceof GCFDomain && toString().equals(o.toString());
    }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public int compareTo(GCFDomain other) { return toString().compareTo(other.toString()); }
}
