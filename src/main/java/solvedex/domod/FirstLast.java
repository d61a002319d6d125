/*
 * Formats a user as first and last name joined by one space.
 */
package solvedex.domod;

class FirstLast implements UserNameFormat
{
    @Override
    public String toString(SolveDexUser user) {
        return user.firstName + " " + user.lastName;
    }
}
