/*
 * A list of user log entries with three tallies. Each tally counts how many entries share one
 * field's value: IP address, user ID or app ID.
 */
package solvedex.domod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Analysis over access transactions
 */
public class UserLogEntryList extends ArrayList<UserLogEntry> {

    private static final long serialVersionUID = 1L;

    public Map<String, Integer> getIPAddresses() {

        // An empty list gives an empty map. For example, entries from addresses A, A and B give
        // A=2 and B=1.
        Map<String, Integer> result = new HashMap<String, Integer>();

        for (UserLogEntry e : this) {
            // HashMap accepts null keys, so entries with no address are counted together under
            // null.
            Integer count = result.get(e.ipaddress);
            if (count == null)
                result.put(e.ipaddress, 1);
            else
                result.put(e.ipaddress, count + 1);
        }

        return result;
    }

    public Map<Long, Integer> getUserIDs() {

        Map<Long, Integer> result = new HashMap<Long, Integer>();

        for (UserLogEntry e : this) {
            // The primitive user ID is boxed to Long for both the lookup and the key.
            Integer count = result.get(e.userid);
            if (count == null)
                result.put(e.userid, 1);
            else
                result.put(e.userid, count + 1);
        }

        return result;
    }

    public Map<String, Integer> getAppIDs() {

        Map<String, Integer> result = new HashMap<String, Integer>();

        for (UserLogEntry e : this) {
            Integer count = result.get(e.appid);
            if (count == null)
                result.put(e.appid, 1);
            else
                result.put(e.appid, count + 1);
        }

        return result;
    }
}
