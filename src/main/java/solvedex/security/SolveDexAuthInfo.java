/*
 * Mutable holder pairing a password hash with its salt; both public fields start null.
 */
package solvedex.security;

public class SolveDexAuthInfo {
    public String passwordHash, salt;
}
