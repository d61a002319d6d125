/*
 * Manages organisation categories: six fixed ones, registered in a static map as their constants
 * are initialised, plus per-instance categories added from a source file. Iteration merges both
 * sets and sorts them by ID. valueOf resolves text to a fixed category ignoring case, or builds a
 * new unregistered one. Categories equal Strings or IdDesc values that carry the same ID ignoring
 * case, and each category can produce a Predicate that tests an organisation's category.
 */
package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class WKOrgCategories implements Iterable<WKOrgCategories.WKOrgCategory>{
    /**
     * This map is declared before the constants, so it already exists when each newWKOrgCategory
     * call puts into it. Declared after them, it would still be null during class initialisation.
     */
    private static Map<String,WKOrgCategory> fixedWK = new HashMap<>();

    @Override
    public Iterator<WKOrgCategory> iterator() {
        List<WKOrgCategory> result = new ArrayList<>();
        result.addAll(fixedWK.values());
        result.addAll(current.values());
        // Sorting uses compareTo, which compares IDs case-sensitively, so an upper-case "Other"
        // would sort before "leisure".
        Collections.sort(result);
        return result.iterator();
    }

    private final Map<String, WKOrgCategory> current = new HashMap<>();

    public boolean add(long sourceFileID, String id, String desc) {
        // The fixed IDs are checked by exact key, so a different case such as "Other" is not
        // caught here. Adding an existing custom ID replaces it and returns false.
        if (fixedWK.containsKey(id)) {
            return false;   //pre-existing
        } else {
            WKOrgCategory cat=new WKOrgCategory(sourceFileID,id,desc,true);
            return current.put(id,cat) == null; //true if addition
        }
    }

    public static WKOrgCategory valueOf(String v) {
        // null maps to other. Unknown text gets a new category with a lower-cased ID, the original
        // text as description, source 0 and project supply allowed, and it is not stored in
        // fixedWK or in any instance.
        if (v == null) return other;
        for (WKOrgCategory result:fixedWK.values()) {
            if (result.getId().equalsIgnoreCase(v)) return result;
        }
        return new WKOrgCategory(0,v.toLowerCase(), v,true);
    }

    private static WKOrgCategory newWKOrgCategory(long srcID, String id, String desc,boolean canSupplyProj) {
        WKOrgCategory result = new WKOrgCategory(srcID,id,desc,canSupplyProj);
        fixedWK.put(id,result);
        return result;
    }

    final public static WKOrgCategory govstate = newWKOrgCategory(0, "govstate", "State Government",false);
    final public static WKOrgCategory govlocal =newWKOrgCategory(0,"govlocal","Local Government",false);
    final public static WKOrgCategory leisure=newWKOrgCategory(0,"leisure","Leisure and Entertainment",true);
    final public static WKOrgCategory datacollector=newWKOrgCategory(0,"datacollector","Data Collection",true);
    final public static WKOrgCategory roadmaint=newWKOrgCategory(0,"roadmaint","Road Maintenance",true);
    final public static WKOrgCategory other=newWKOrgCategory(0,"other","All others",true);

    static public abstract class WKAbstractCategory implements IdDesc {
        protected final String ID;
        final public long sourceFileID;
        private final String description;

        private WKAbstractCategory(long sourceFileID, String id, String desc) {
            this.sourceFileID = sourceFileID;
            ID = id;
            description = desc;
        }

        /**
         * A String or any IdDesc is compared by ID ignoring case, so govstate.equals("GOVSTATE")
         * is true. Any other type, or null, gives false.
         */
        public boolean equals(Object value) {
            if (value==null) return false;
            if (value instanceof String) {
                return ID.equalsIgnoreCase((String)value);
            } else if (value instanceof IdDesc) {
                IdDesc i = (IdDesc)value;
                return ID.equalsIgnoreCase(i.getId());
            }
            return false;
        }

        @Override
        public String getId() {
            return ID;
        }

        public String getDescription() { return description; }
    }

    static public class WKOrgCategory extends WKAbstractCategory implements Comparable<WKOrgCategory>{
        private final boolean canSupplyProjects;
        private WKOrgCategory(long sourceFileID, String id, String desc,boolean canSupplyProj) {
            super(sourceFileID,id,desc);
            canSupplyProjects=canSupplyProj;
        }

        public Predicate<SolveDexOrganization> newPredicate() {
            return new MatchWKOrgCategory(this);
        }

        public boolean match(SolveDexOrganization value) {
            if (value==null) return false;
            // Matches when the organisation's category is a String or IdDesc with the same ID
            // ignoring case. A null organisation gives false.
            return this.equals(value.category);
        }

        public boolean canSupplyProjects() { return canSupplyProjects;}

        @Override
        public int compareTo(WKOrgCategory o) {
            return ID.compareTo(o.ID);
        }
    }

    /**
     * The constructor is package-private, so code outside the package gets this predicate through
     * newPredicate.
     */
    static public class MatchWKOrgCategory implements Predicate<SolveDexOrganization> {
        private WKOrgCategory matcher;

        MatchWKOrgCategory(WKOrgCategory m) {
            matcher=m;
        }

        @Override
        public boolean test(SolveDexOrganization org) {
            return matcher.match(org);
        }
    }
}
