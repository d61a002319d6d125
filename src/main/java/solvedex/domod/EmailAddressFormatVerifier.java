package solvedex.domod;

import java.util.function.Function;

/**
 * Verifies the format of an email address.
 */

public class EmailAddressFormatVerifier implements Function<String,Object>
{
    public final EmailVerifierOptions options=new EmailVerifierOptions();

    /**
     * @param email
     * @return null if no domain was found, may not be valid domain.
     * Return everyting after the last @ in the email
     */
    public static String getDomain(String email) {
        final String domainName;
        int index = email.lastIndexOf("@");
        if (index == -1) {
            return null;
        } else {
            domainName = email.substring(index + 1).trim();
        }
        return domainName;
    }

    /**
     * @param domainName
     * @return true if domain is valid and correct. return false otherwise.
     */
    public boolean isDomainValid(String domainName) {
        if (domainName == null) {
            return false;
        }
        // An indexOfAt of -1 makes the whole string count as the domain part.
        return validateDomainPart(domainName,-1)==null;
    }

    /**
     * @param domain
     * @return the lower cased domain, or null if the domain is not valid
     */
    public String fixEmailDomainName(String domain) {
        if (!isDomainValid(domain)) {
            return null;
        }
        // The domain is lower-cased only after it passes validation.
        return domain.toLowerCase();
    }

    /**
     * @param email
     */
    public Object apply(String email)
    { return validate(email); }

    public boolean isValid(String email)
    { return validate(email)==null; }

    /**
     * @param email
     * @return null if valid, else the reason why not.
     */
    public DataValidationMsgEnum validate(String email)
    {
        // Addresses under 3 characters are reported as missing rather than malformed.
        if (email == null || email.length() < 3) {
            return DataValidationMsgEnum.email_null;
        }

        // Checked before the @ is located, so whitespace or ? anywhere rejects the address.
        for (char invalidC : options.invalidCharsAnywhere) {
            if (email.indexOf(invalidC) > -1) {
                return DataValidationMsgEnum.invalid_char_email;
            }
        }

        int indexOfAt = email.indexOf('@');
        if(indexOfAt < 1) // at least one char is required before the @
        {
            return DataValidationMsgEnum.no_domain;
        }

        // A second @ is reported as an invalid character, not as a domain error.
        if (email.indexOf('@', indexOfAt + 1) > -1) {
            return DataValidationMsgEnum.invalid_char_email;
        }
        return validateDomainPart(email,indexOfAt);
    }

    public DataValidationMsgEnum validateDomainPart(String email,int indexOfAt)
    {
        // Searches the whole string, so the last period must fall at least two places after the @.
        int indexOfLastPeriod = email.lastIndexOf('.');
        if (indexOfLastPeriod == -1) {
            return DataValidationMsgEnum.no_subdomain;
        }

        if (indexOfLastPeriod <= indexOfAt + 1) {   // the period must not directly follow the @
            return DataValidationMsgEnum.no_subdomain;
        }

        // The top-level domain is counted without its leading period, so "com" has length 3.
        String topLevelDomain = email.substring(indexOfLastPeriod + 1);
        if (topLevelDomain.length() < options.topLevelDomainMinLength) {
            return DataValidationMsgEnum.too_short_domain; // like gmail.x
        } else if (topLevelDomain.length() > options.topLevelDomainMaxLength) {
            return DataValidationMsgEnum.too_long_domain;
        }

        for (char invalidC : options.invalidCharsInDomain) {
            // The search starts just after the @, or at index 0 when indexOfAt is -1.
            if (email.indexOf(invalidC, indexOfAt + 1) > -1) {
                return DataValidationMsgEnum.comma_domain;
            }
        }
        return null;
    }


    /**
     * Configuration for verfication process.
     */
    public static class EmailVerifierOptions
    {
        /**
         * These public fields are read on every call, so changing them affects later validations
         * by this verifier.
         */
        public final char[] invalidCharsAnywhere = {' ', '\t', '?', '\n', '\r'};

        public final char[] invalidCharsInDomain = {',', '<', '>', '[', ']', ':', '"'};

        public int topLevelDomainMinLength = 2;
        public int topLevelDomainMaxLength = 20;
    }
}
