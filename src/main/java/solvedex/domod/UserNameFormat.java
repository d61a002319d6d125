package solvedex.domod;

/**
 * In SolveDex user logs are identified; and they are more often sleuthed. This interface defines a view of a user that will show something else but the user's _primary_ identifier.
 * Minutae will depend on the system.
 *
 */
public interface UserNameFormat {

    /**
     * Each UserNameFormatEnum constant delegates here through its own instance.
     */
    public String toString(SolveDexUser user);
}
