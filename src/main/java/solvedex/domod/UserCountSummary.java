package solvedex.domod;

import java.util.HashMap;
import java.util.Map;

/**
 * For generating a snapshot.
 * <p>
 * Could do more work. Let's just get the tab wired up.
 */
// this is a summary object that service operations can return - it could even be derived from a user ID search
// since the total should fall out of that algorithm. But it should be recomputable.
// so a set of attributes on the UCC
// the UI does not have to figure anything out outside themselves
public class UserCountSummary {
    /**
     * Plain public counters that start at 0; nothing here keeps total, active and unconfirmed
     * consistent with each other.
     */
    public int total;
    public int active;
    public int unconfirmed;
    /**
     * The map reference is final, but its contents can be changed.
     */
    public final Map<String,Integer> countByRoleType = new HashMap<>();

} // might be worthwhile putting sub-classes inside - because it is part of the API
