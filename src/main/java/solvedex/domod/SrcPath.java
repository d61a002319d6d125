package solvedex.domod;

import java.io.Serializable;
import java.util.List;

/**
 * Used when tracking an identifiers source.
 * <p>
 * An identifier, say for 'amount' may be set-from-station then overriden in UCC script by another upload. It could be slotted into the same path as
 * has been used for the StationRecord. But end-point of the slot now differs. So really we need a path from the origin to the location.
 */
public class SrcPath implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null means the path is not set. set stores the string exactly as given, without
     * reformatting.
     */
    private String value;

    public SrcPath() {
        this(null);
    }

    /**
     * Elements are corrected and joined with '/'. Calling with no elements leaves the path unset,
     * because the join gives null.
     */
    static public SrcPath fromElements(String... items) {
        SrcPath result = new SrcPath();
        result.set(SrcPathFormatter.fromElements(items));
        return result;
    }

    public SrcPath(String valid_value) {
        set(valid_value);
    }

    public String toString() {
        return value; // value is already formatted
    }

    public boolean isSet() {
        return value != null;
    }

    public void set(String valid_value) {
        value = valid_value;
    }

    /**
     * Split the path into elements.
     *
     * @return <code>list</code> of elements in the path.
     */
    public List<String> toElements() {
        return SrcPathFormatter.toElements(toString());
    }

    /**
     * Compares the split elements pair by pair, ignoring case, so both sides are normalised the
     * same way before comparing.
     */
    public boolean equals(Object o) {
        if (o instanceof SrcPath) {
            SrcPath other = (SrcPath) o;
            List<String> e1 = this.toElements();
            List<String> e2 = other.toElements();
            if (e1.size() != e2.size())
                return false;
            for (int i = 0; i < e1.size(); i++) {
                if (!e1.get(i).toString().equalsIgnoreCase(e2.get(i)))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Elements are already upper-cased, so paths that equals matches hash alike.
     */
    public int hashCode() {
        return toElements().hashCode();
    }

    /**
     * Implemented by objects that can report where their values came from.
     */
    public interface Provider {
        SrcPath getSrcPath();
    }
}
