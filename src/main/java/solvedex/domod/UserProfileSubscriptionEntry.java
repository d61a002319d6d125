/*
 * Records one user's subscription as an entity tag on a user object, built from the user ID and a
 * subscription type that also supplies the description.
 */
package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

public class UserProfileSubscriptionEntry  extends EntityTagSet.EntityTag implements IdDesc {
    private static final long serialVersionUID = 1L;

    public final UserProfileSubscriptionType type;

    public UserProfileSubscriptionEntry(long userID,UserProfileSubscriptionType t) {
        super(userID,GCObjectTypeEnum.user,t.getId(),(long)0);
        type=t;
    }

    public String getId() {
        return super.getValue();
    }

    public String getDescription() {
        return type.getDescription();
    }
}
