/*
 * Holds a user's subscriptions keyed by entry ID. set builds an entry from a user ID and a type
 * and replaces any earlier entry with the same ID. Iteration follows HashMap order, not insertion
 * order.
 */
package solvedex.domod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserProfileSubscriptions implements Iterable<UserProfileSubscriptionEntry> {
    private Map<String,UserProfileSubscriptionEntry> entries = new HashMap<>();

    public UserProfileSubscriptionEntry set(long userID,UserProfileSubscriptionType t) {
        UserProfileSubscriptionEntry result = new UserProfileSubscriptionEntry(userID,t);
        entries.put(result.getId(),result);
        return result;
    }

    @Override
    public Iterator<UserProfileSubscriptionEntry> iterator() {
        return entries.values().iterator();
    }
}
