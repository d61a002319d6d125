package solvedex.domod;

import java.io.Serializable;

/**
 * Information about a user stored in a projects user list
 */
public class ProjectUserInfo extends GCObject implements Serializable {

    /**
     * Changing this number breaks reading of stored instances.
     */
    private final static long serialVersionUID = 2L;

    // uniqueID holds the id of the user

    public long projectID;
    public ProjectUserRole role;
    public long inviteTime;
    public long activeTime;
    public long lastUpdateTime;

    public long getUserID() {
        return uniqueID;
    }

    public ProjectUserInfo(long userID) {
        // uniqueID holds the user id, not an id of this membership record.
        this.uniqueID = userID;
    }

    public boolean isActive() {
        // Any positive activeTime counts as active. 0 means inactive.
        return activeTime > 0;
    }

    @Override
    public String toString() {
        return role + " " + getUserID();
    }
}
