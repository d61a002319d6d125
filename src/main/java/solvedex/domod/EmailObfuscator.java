/*
 * Hides an email's name part, keeping its first character and everything from the @ on; an email
 * with no @, or with @ first, gives just ***.
 */
package solvedex.domod;

/**
 * Formats a user as the email with the name part hidden but for its first character, such as
 * j***@example.com; a null user or no email gives null.
 */
class EmailObfuscator implements UserNameFormat {
	@Override
	public String toString(SolveDexUser user) {
		String email = user != null ? user.getEmail() : null;
		if (email == null) return null;
		int at = email.indexOf('@');
		return at > 0 ? email.charAt(0) + "***" + email.substring(at) : "***";
	}
}
