package solvedex.domod;

/**
 * An Access object defines the permission to access [must be] a limited resource
 */

public enum ResourceAccessStatusEnum {
    /**
     * Default state, everyone can access project.
     */
    open,
    /**
     * User must request access to a project and explicitly approve it
     */
    approved,
    /**
     * All access is denied.
     */
    denied;

}
