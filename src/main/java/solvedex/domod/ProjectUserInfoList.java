/*
 * Wraps a collection of project users, either the one given or a new ArrayList, and answers
 * queries by role and by user id with linear scans. The collection is held, not copied, so add and
 * remove change the caller's collection and changes made by the caller show here too.
 */
package solvedex.domod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The list of users affiliated with a project, and the particular permissions they are allowed
 * <p/>
 * Intended as a facade for a project manager.
 */
public class ProjectUserInfoList implements Iterable<ProjectUserInfo> {

    private final Collection<ProjectUserInfo> users;

    public ProjectUserInfoList(Collection<ProjectUserInfo> u) {
        this.users = u;
    }

    public ProjectUserInfoList() {
        this(new ArrayList<ProjectUserInfo>());
    }

    public boolean add(ProjectUserInfo info) {
        return this.users.add(info);
    }

    /**
     * Roles are compared by identity, which is exact for enum constants; a null role counts the
     * users whose role was never set.
     */
    public int count(ProjectUserRole role) {
        int result = 0;
        for (ProjectUserInfo u : users) {
            if (u.role == role) result++;
        }
        return result;
    }

    public List<ProjectUserInfo> getRole(ProjectUserRole role) {
        ArrayList<ProjectUserInfo> result = new ArrayList<>();
        for (ProjectUserInfo info : users) {
            if (info.role == role)
                result.add(info);
        }
        return result;
    }

    @Override
    public Iterator<ProjectUserInfo> iterator() {
        return users.iterator();
    }

    /**
     * Returns the first match, so if the same id was added twice only that first entry is found.
     */
    public ProjectUserInfo getUser(long userid) {
        for (ProjectUserInfo info : users) {
            if (info.getUserID() == userid)
                return info;
        }
        return null;
    }

    /**
     * Removes at most one entry per call, the first one with the id, and returns false when no
     * user has it.
     */
    public boolean remove(long userid) {
        ProjectUserInfo i = getUser(userid);
        if (i != null) return this.users.remove(i);
        return false;
    }

    public Collection<Long> toUserIDs() {
        ArrayList<Long> result = new ArrayList<>();
        for (ProjectUserInfo u : this.users) {
            result.add(u.getUserID());
        }
        return result;
    }

    /**
     * The number of users assigned to the project
     *
     * @return count
     */
    public int size() {
        return this.users.size();
    }


}
