package solvedex.domod;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

// This can have more thorough functions added to it, in place of user summary activity

public class UserActivitySummary implements Serializable { // consider making a map

    /**
     * Counts per app and region. IDs are lower-cased, and null IDs become "", so null and "" share
     * one cell.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every user counted by either unique-counting method, across all apps and regions.
     */
    public final Set<Long> userIDs = new HashSet<>();
    /**
     * Users already counted for each app; only incUniqueUserInApp uses this.
     */
    public final HashMap<String, Set<Long>> userIDsPerApp = new HashMap<>();;
    private HashSet<String> regionIDLwrCases = new HashSet<>();
    private HashSet<String> appIDs = new HashSet<>();

    // 0 dimension is the item count
    private HashMap<String,HashMap<String,int[]>> appRegionCount = new HashMap<> ();

    /**
     * Adds value to the app and region cell, creating it at 0 first. Nothing here stops a caller
     * from counting the same thing twice.
     */
    public void add(String appID, String regionID, int value) {
        appID = toAppID(appID);
        appIDs.add(appID); // make it lower case
        regionID = toRegionID(regionID);
        int[] counts = getAppRegionCount(appID, regionID);
        counts[0] += value;
    }

    private int[] getAppRegionCount(String appID, String regionID) {
        HashMap<String,int[]> regionCounts = appRegionCount.get(appID);
        if (regionCounts == null) {
            regionCounts = new HashMap<String,int[]>();
            appRegionCount.put(appID, regionCounts);
        }
        // The region is recorded even when its count stays at 0, so it still appears in
        // getRegionIDs and in totals.
        regionIDLwrCases.add(regionID); // also make them lower case - aggregation requirement
        int[] counts = regionCounts.get(regionID);
        if (counts == null) {
            counts = new int[1];
            regionCounts.put(regionID, counts);
        }
        return counts;
    }

    /**
     * Used when should not double count - because this data is to be summed.
     *
     * @return <code>false</code> if the user was already counted for the app
     */
    public boolean incUniqueUserInApp(long userID, String appID, String regionID) {
        appID = toAppID(appID);
        appIDs.add(appID); // make it lower case
        regionID = toRegionID(regionID);

        // do we have users for this app?
        Set<Long> _userIDs = this.userIDsPerApp.get(appID);
        if (_userIDs == null) { // create chain
            _userIDs = new HashSet<Long>();
            userIDsPerApp.put(appID, _userIDs);
        }

        // A repeat user for the app returns false and changes no count, even when regionID
        // differs.
        if (_userIDs.contains(userID)) // unique user in app
            return false;

        _userIDs.add(userID);

        userIDs.add(userID); // across all no dups permitted

        // ensure that count for app + region is set correctly
        int[] counts = getAppRegionCount(appID, regionID);

        // Counts the new user once, in its own region, so region cells sum to the app's users.
        counts[0]++;
        return true;

    }

    public boolean incUniqueUser(long userID, String appID, String regionID) {
        // do we have this user for this region (across both apps)
        get(appID, regionID); // to add to name sets

        // Uniqueness is checked across every app and region, and the set is shared with
        // incUniqueUserInApp.
        if (userIDs.contains(userID))
            return false;
        add(appID, regionID, 1);
        userIDs.add(userID);
        return true;
    }

    public void inc(String appID, String regionID) {
        get(appID, regionID); // to add to name sets

        add(appID, regionID, 1);

    }


    public static String toAppID(String appID) {
        return appID == null ? "" : appID.toLowerCase();
    }
    public static String toRegionID(String regionID) {
        regionID = regionID == null ? "" : regionID;
        return regionID.toLowerCase();
    }

    /**
     * Returns 0 for an app or region that has not been seen.
     */
    public int get(String appID, String regionID) {
        appID = toAppID(appID);
        HashMap<String,int[]> regionCounts = appRegionCount.get(appID);
        if (regionCounts == null)
            return 0;
        int[] counts = regionCounts.get(toRegionID(regionID));
        if (counts == null)
            return 0;
        return counts[0];
    }

    /**
     * Sums over every region seen in any app; regions this app never used add 0.
     */
    public int getAppTotal(String appID) {
        int result = 0;
        for (String regionID : regionIDLwrCases) {
            result += get(appID, regionID);
        }
        return result;
    }

    public int getRegionTotal(String regionID) {
        int result = 0;
        for (String appID : appIDs) {
            result += get(appID, regionID);
        }
        return result;
    }

    // public API
    public Set<String> getAppsIDs() {
        // Returns the live set, not a copy, so changes by the caller alter the summary.
        return appIDs;
    }
    public Set<String> getRegionIDs() {
        return regionIDLwrCases;
    }

}
