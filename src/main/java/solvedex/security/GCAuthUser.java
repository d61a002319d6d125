/*
 * Lets any user type expose its stored password hash and salt through one accessor.
 */
package solvedex.security;

public interface GCAuthUser {
    public SolveDexAuthInfo auth();
}
