/*
 * Lists the kinds of validation failure, each with a fixed human-readable message and no details
 * of the failing input. getId returns the constant name, such as "password_too_short", as a stable
 * key. toString and getDescription both return the message text. Several messages contain a {0}
 * placeholder that nothing in this enum fills.
 */
package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

/**
 * Validation responses can only be descriptions of types of problems only, no context about the problems at hand
 */

public enum DataValidationMsgEnum implements IdDesc
{
    // Password
    null_password("A password must be provided"),
    password_invalid_char("The password must not contain any invalid characters"),
    password_too_short("The password must be at least {0} characters long"),
    password_too_long("The password must be no more than {0} characters long"),
    password_min_numeric("The password must contains at least {0} numeric characters"),
    password_min_special("The password must contains at least {0} special characters"),
    password_min_uppercase("The password must contains at least {0} uppercase characters"),
    password_min_lowercase("The password must contains at least {0} lowercase characters"),

    // Email
    email_null("No email was provided"),
    /**
     * EmailAddressFormatVerifier also returns this for a second @ in the address, not only for
     * forbidden characters.
     */
    invalid_char_email("There was an invalid character in the given email address"),
    /**
     * EmailAddressFormatVerifier also returns this when the address has no @ or starts with one.
     */
    no_domain("There was no domain name in the given email address"),
    no_subdomain("There was no subdomain in the given email address"),
    too_short_domain("The domain in the given email address is too short"),
    too_long_domain("The domain in the given email address is too long"),
    /**
     * The verifier returns this for any character in its domain-forbidden list, such as < or ",
     * not only for a comma.
     */
    comma_domain("The domain in the given email address contains an illegal comma"),

    // User
    no_name("No name was provided"),
    duplicate_email("The email address is already taken. If you've forgotten your password please reset or try another email"),
    password_mismatch("The passwords provided do not match"),
    invalid_token("Invalid password token"),
    null_user("User is not registered"),

    // Organization
    null_organization("No organization name was provided"),
    
    // Phone
    phone_null("No phone number was provided"),
    phone_startszero("Phone number cannot start with 0"),
    phone_startsplus("Phone number cannot start with plus sign"),
    phone_invalid_char("Phone number must only contain digits"),
    phone_too_long("Phone number must be no more than 15 characters long"),
    phone_too_short("Phone number is too short");


    /**
     * Set once by the constructor, so each constant keeps one message.
     */
    final String message;

    DataValidationMsgEnum(String msg)
    { message=msg; }

    /**
     * Returns the message rather than the name, so string concatenation shows the user-facing
     * text.
     */
    @Override
    public String toString()
    { return getDescription(); }
    
    public String getDescription()
    { return message; }
    
    @Override
    public String getId()
    { return name(); }
}
