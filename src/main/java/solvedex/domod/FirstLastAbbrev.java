/*
 * Formats a user as the first name plus the last initial, so first "A" and last "Bcd" give "A B.".
 * An empty or null last name gives the first name alone.
 */
package solvedex.domod;

class FirstLastAbbrev implements UserNameFormat {
    @Override
    public String toString(SolveDexUser user) {
        if (user == null) {
            return null;
        }
        if (user.lastName != null && user.lastName.length() > 0) {
            return user.firstName + " " + user.lastName.substring(0, 1) + ".";
        } else {
            // just first name
            return user.firstName;
        }
    }
}
