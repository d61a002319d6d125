/*
 * Checks the email and phone verifiers. validate returns null for a good value and otherwise the
 * DataValidationMsgEnum naming the rule broken, and the helpers normalise domains and split phone
 * numbers into country code and local part.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import solvedex.traffic.formats.CountryCode;

import static org.junit.jupiter.api.Assertions.*;

class ValidationTest {

    @Test
    void emailsAreValidatedAndDomainsFixed() {
        EmailAddressFormatVerifier verifier = new EmailAddressFormatVerifier();
        assertNull(verifier.validate("jo@example.com"));
        assertTrue(verifier.isValid("jo.citizen@mail.example.com.au"));
        // Domains are lower-cased, and one with no dot cannot be fixed and gives null.
        assertEquals("example.com", verifier.fixEmailDomainName("Example.COM"));
        assertNull(verifier.fixEmailDomainName("example"));
        // Surrounding spaces are trimmed, and an address without @ has no domain.
        assertEquals("example.com", EmailAddressFormatVerifier.getDomain("jo@example.com "));
        assertNull(EmailAddressFormatVerifier.getDomain("jo"));
    }

    @Test
    void emailErrors() {
        EmailAddressFormatVerifier verifier = new EmailAddressFormatVerifier();
        assertEquals(DataValidationMsgEnum.email_null, verifier.validate("a@"));
        assertEquals(DataValidationMsgEnum.invalid_char_email, verifier.validate("jo @example.com"));
        // A missing @ and an empty part before it both give no_domain, while a second @ or a space
        // counts as an invalid character.
        assertEquals(DataValidationMsgEnum.no_domain, verifier.validate("jo.example.com"));
        assertEquals(DataValidationMsgEnum.no_domain, verifier.validate("@example.com"));
        assertEquals(DataValidationMsgEnum.invalid_char_email, verifier.validate("jo@ex@ample.com"));
        // A domain with no dot, or nothing before its dot, lacks a subdomain. An ending of fewer
        // than two letters is too short, and one of 21 letters is too long.
        assertEquals(DataValidationMsgEnum.no_subdomain, verifier.validate("jo@example"));
        assertEquals(DataValidationMsgEnum.no_subdomain, verifier.validate("jo@.com"));
        assertEquals(DataValidationMsgEnum.too_short_domain, verifier.validate("jo@example."));
        assertEquals(DataValidationMsgEnum.too_short_domain, verifier.validate("jo@gmail.x"));
        assertEquals(DataValidationMsgEnum.too_long_domain, verifier.validate("jo@example.abcdefghijklmnopqrstu"));
        assertEquals(DataValidationMsgEnum.comma_domain, verifier.validate("jo@exa,mple.com"));
    }

    @Test
    void phonesAreValidatedAndParsed() {
        PhoneFormatVerifier verifier = new PhoneFormatVerifier();
        // Numbers are digits grouped by spaces, with the country code first and no plus sign.
        assertNull(verifier.validate("61 412 345 678"));
        PhoneFormatVerifier.E164PhoneNumber au = PhoneFormatVerifier.parse("61 412 345 678");
        assertEquals(61, au.countryCode);
        assertEquals("412345678", au.localNumber);
        // For country 61, a local number starting with 4 is a mobile and one starting with 3 is
        // not.
        assertTrue(au.isMobile);
        assertEquals(CountryCode.AU, au.getWKCountry());
        assertFalse(PhoneFormatVerifier.parse("61 312 345 678").isMobile);

        PhoneFormatVerifier.E164PhoneNumber us = PhoneFormatVerifier.parse("1 202 555 0123");
        assertEquals(CountryCode.US, us.getWKCountry());
        // toString joins country code and local number without spaces, and isMobile is null for
        // this US number rather than true or false.
        assertEquals("12025550123", us.toString());
        assertNull(us.isMobile);
        // Ten digits: the first is the country code.
        PhoneFormatVerifier.E164PhoneNumber ten = PhoneFormatVerifier.parse("7 912 345 678");
        assertEquals(7, ten.countryCode);
        assertEquals("912345678", ten.localNumber);
    }

    @Test
    void phoneErrors() {
        PhoneFormatVerifier verifier = new PhoneFormatVerifier();
        // Two digits count as no number at all, nine digits are too short and sixteen are too
        // long.
        assertEquals(DataValidationMsgEnum.phone_null, verifier.validate("12"));
        assertEquals(DataValidationMsgEnum.phone_startsplus, verifier.validate("+61412345678"));
        assertEquals(DataValidationMsgEnum.phone_invalid_char, verifier.validate("61-412-345-678"));
        assertEquals(DataValidationMsgEnum.phone_too_long, verifier.validate("1234567890123456"));
        assertEquals(DataValidationMsgEnum.phone_too_short, verifier.validate("123 456 789"));
        // A leading zero is rejected, as are a plus sign and hyphens.
        assertEquals(DataValidationMsgEnum.phone_startszero, verifier.validate("0412345678"));
    }
}
