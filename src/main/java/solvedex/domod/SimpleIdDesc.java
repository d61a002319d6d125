package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

/**
 * For use when a collection of IdDesc is required for some capacity, but we already have an ID/Desc
 */
public class SimpleIdDesc implements IdDesc {
    private String id, desc;
    public SimpleIdDesc(String i, String d) {
        id = i;
        desc = d;
    }
    /**
     * Numeric ids are stored in their toString form, so 42 and "42" give the same id. A null
     * number throws.
     */
    public SimpleIdDesc(Number i, String d) {
        this(i.toString(), d);
    }
    @Override
    public  String getId() {
        return id;
    }

    public String getDescription() {
        return desc;
    }

}
