/*
 * Formats a user as the last name, or null for a null user.
 */
package solvedex.domod;

class Last implements UserNameFormat{
	@Override
	public String toString(SolveDexUser user) { return user!=null?user.lastName:null; }
}
