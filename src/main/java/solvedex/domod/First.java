/*
 * Formats a user as the first name, or null without a user.
 */
package solvedex.domod;

class First implements UserNameFormat
{
    @Override
    public String toString(SolveDexUser user) {
        return user != null ? user.firstName : null;
    }
}
