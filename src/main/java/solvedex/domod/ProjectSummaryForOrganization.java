package solvedex.domod;

/** A quick-look at summaries from project usage
 */
public class ProjectSummaryForOrganization {

    /**
     * The first index is 0 when counted as owner and 1 as target. The second index is 0 for active
     * and 1 for inactive.
     */
    private final int[][] totals = new int[2][2]; // 0=ours, 1=target : 0=active, 1=inactive

    public int getCountByUs(boolean activeOrNotActive) {
        return totals[0][activeOrNotActive ? 0 : 1];
    }

    public int getCountForUs(boolean activeOrNotActive) {
        return totals[1][activeOrNotActive ? 0 : 1];
    }

    /** Gets # of all projects, regardless of being requested from/by us.
     *
     * @return number of projects that are in an active state, regardless of who 'started' it
     */
    public int getCountActive() {
        return getCountByUs(true) + getCountForUs(true);
    }

    /** Gets # of all projects, regardless of being requested from/by us.
     *
     * @return number of projects not in an active state, regardless of who 'started' it
     */
    public int getCountInactive() {
        return getCountByUs(false) + getCountForUs(false);
    }

    public void inc(boolean ownerOrTarget, long created, WKProjectStatusEnum status) {
        // This check comes before status.isActive is read, so system projects never affect any
        // total.
        if (status == WKProjectStatusEnum.system) return; // system projects are not counted
        // true counts the project as ours (by us), false as for us.
        totals[ownerOrTarget ? 0 : 1][status.isActive ? 0 : 1]++;
    }
}
