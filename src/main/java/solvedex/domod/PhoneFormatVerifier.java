package solvedex.domod;

import solvedex.traffic.formats.CountryCode;

import java.util.function.Function;

/**
 * For a given input string, what parts may be considered part of a phone number? Return an appropriate
 * error from the DataValidationMsgEnum list.
 * <p/>
 * A valid result is one that can be parsed for country code, local number and is mobile?
 */
public class PhoneFormatVerifier implements Function<String, Object> {

    /**
     * Checks for phone format match
     *
     * @param phone input string to test
     * @return null (acceptable) or a message number (error)
     */
    @Override
    public Object apply(final String phone) {
        // Returns null when valid, or the DataValidationMsgEnum as an Object.
        return validate(phone);
    }

    public boolean isValid(final String phone) {
        return validate(phone) == null;
    }

    /**
     * Checks for phone format match
     *
     * @param phone input string to test
     * @return null (acceptable) or a message number (error)
     */
    public DataValidationMsgEnum validate(final String phone) {
        PhoneValidationInfo info = validateFull(phone);
        return info.msg;
    }

    /**
     * Runs the validation, returning all task information
     *
     * @param phone the string to check
     * @return info object containing full details of validation work
     */
    public PhoneValidationInfo validateFull(final String phone) {
        return new PhoneValidationInfo(phone);
    }

    /**
     * Result of validating a phone string, holding its digits and any error found
     */
    public static class PhoneValidationInfo {

        /**
         * Runs the validation, setting all properties
         *
         * @param phone the string to validate
         */
        public PhoneValidationInfo(final String phone) {
            // Inputs shorter than 3 characters are reported the same way as null.
            if (phone == null || phone.length() < 3) {
                this.msg = DataValidationMsgEnum.phone_null;
                return;
            }

            // The number must begin with its country code digits and no '+'.
            if (phone.charAt(0) == '+') {
                this.msg = DataValidationMsgEnum.phone_startsplus;
                return;
            }

            // Only digits and spaces are accepted. A '-', '(' or '.' rejects the whole input.
            for (char c : phone.toCharArray()) {
                if (Character.isDigit(c))
                    reduced.append(c);
                else {
                    if (c != ' ') {
                        this.msg = DataValidationMsgEnum.phone_invalid_char;
                        return;
                    }
                }
            }

            // The count is of digits only, after spaces are removed. 10 to 15 digits are accepted,
            // and 15 is the E.164 maximum.
            if (reduced.length() > 15) {
                this.msg = DataValidationMsgEnum.phone_too_long;
                return;
            } else if (reduced.length() < 10) {
                this.msg = DataValidationMsgEnum.phone_too_short;
                return;
            }

            // A leading 0 would be a local trunk prefix, not a country code.
            if (reduced.charAt(0) == '0') {
                this.msg = DataValidationMsgEnum.phone_startszero;
                return;
            }
        }

        /**
         * On early returns this holds only the digits read so far, and getE164 still uses it.
         */
        public StringBuilder reduced = new StringBuilder();
        private DataValidationMsgEnum msg;

        public DataValidationMsgEnum getError() {
            return msg;
        }

        /**
         * Perform a rather crude (yet effective) parsing of the input string into the country code and the remaining
         * digits (that may or may not be a valid phone number). This crude split is done by first testing for
         * US (which must be .1. prefix to a 10 digit string) or... then, taking the last nine digits as the
         * local number and any longer prefix as the country code
         *
         * @return a structure of the E164 international format components
         */
        public E164PhoneNumber getE164() {
            E164PhoneNumber result = new E164PhoneNumber();
            // Example: "1 202 555 0123" gives country code 1 and local number "2025550123".
            if (reduced.length() == 11 && reduced.charAt(0) == '1') {
                result.countryCode = 1;
                result.localNumber = reduced.substring(1);
            } else {
                // The last 9 digits are the local number. Example: 61412345678 gives 61 and
                // "412345678", which is mobile. With 10 digits the country code is the first digit.
                final int ccLength = reduced.length() - 9;
                if (ccLength > 0) {
                    // At most 6 digits reach here, so the value fits in an int.
                    result.countryCode = Integer.parseInt(reduced.substring(0, ccLength));
                    result.localNumber = reduced.substring(ccLength);
                    if (result.countryCode == 61) {
                        // check first char of local number, 4='mobile'
                        if (result.localNumber.charAt(0) == '4')
                            result.isMobile = Boolean.TRUE;
                        else
                            result.isMobile = Boolean.FALSE;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Parses for E164 international format, for storage in SolveDex
     * <p/>
     * First: is string valid for country code prefix (not +)
     * Second: drop any [space]
     * Third: then split into countrycode, local, and check mobile (for aussie)
     *
     * @param phone the user input
     * @return object containing the country code, local number and mobile flag
     */
    public static E164PhoneNumber parse(String phone) {
        // Input that fails validation yields an empty number (country code 0, no local number).
        PhoneValidationInfo result = new PhoneValidationInfo(phone);
        if (result.getError() != null) return new E164PhoneNumber();
        return result.getE164();
    }

    /**
     * Components of an E.164 international phone number
     */
    public static class E164PhoneNumber {
        public int countryCode;
        public String localNumber;
        /**
         * Set only for country code 61, otherwise null.
         */
        public Boolean isMobile;

        public CountryCode getWKCountry() {
            // Only country codes 1 and 61 map to a country. All others give null.
            if (countryCode == 1) return CountryCode.US;
            if (countryCode == 61) return CountryCode.AU;
            return null;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            // The parts are joined with no separator, and a country code of 0 is left out.
            if (countryCode > 0) result.append(countryCode);
            if (localNumber != null) result.append(localNumber);
            return result.toString();
        }
    }
}
