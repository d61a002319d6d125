/*
 * Maps each user profile key name to a pair of accessors on a SolveDexUser: setValue parses a text
 * value into the right field, and apply (or get) reads the same field back as an Object. A caller
 * can pick a constant by name with valueOf, load stored text through setValue, and read it back
 * for storage or display through get. getDBKey gives the storage key, and isPhone flags the phone
 * keys. The alias constants hometownid, phonemobile and phoneoffice forward to another constant,
 * so two names reach one field.
 */
package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;

import java.util.function.Function;

/**
    Enum to manage the master list of parameters needing entry in the user profile. Implements get and set as if these
    keys were simple fields.
 */
public enum UserProfileKeyEnum implements Function<SolveDexUser,Object> {
    /**
     * Numeric keys like this one parse with Long.parseLong, so "42" sets the ID to 42. Empty text,
     * null or "4.2" throw NumberFormatException out of setValue before anything is assigned.
     */
    id {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.setUserID(Long.parseLong(value));
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getUserID();
        }
    },
    orgid {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.orgID=Long.parseLong(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.orgID;
        }
    },

    /**
     * The country-specific bank and tax keys store raw text in the user's aus and usa parts with
     * no parsing or format check, so any string, including null, is accepted as it is.
     */
    aus_bankbsb {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.aus.bankBSB=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.aus.bankBSB;
        }
    }, aus_bankaccountnumber{
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.aus.bankAccountNumber=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.aus.bankAccountNumber;
        }
    }, aus_bankaccountname{
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.aus.bankAccountName=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.aus.bankAccountName;
        }
    }, aus_tfn {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.aus.ausTFN=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.aus.ausTFN;
        }
    }, aus_abn {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.aus.ausABN=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.aus.ausABN;
        }
    }, usa_ssn {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.usa.usaSSN=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.usa.usaSSN;
        }
    },

    firstname {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.firstName = value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getFirstName();
        }
    }, lastname {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.lastName = value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getLastName();
        }
    }, addresstext {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.homeAddress().setText(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.homeAddress().getFullText();
        }
    }, addresslat {
        // Latitude and longitude parse with Double.parseDouble after reaching the coordinate
        // through homeAddress(), so "-33.86" becomes -33.86 and non-numeric text throws
        // NumberFormatException.
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.homeAddress().coordinate.setLatitude(Double.parseDouble(value));
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.homeAddress().coordinate.getLatitude();
        }
    }, addresslng {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.homeAddress().coordinate.setLongitude(Double.parseDouble(value));
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.homeAddress().coordinate.getLongitude();
        }
    }, hometownid {
        // hometownid forwards both writing and reading to addressid, so both names reach the home
        // address ID. The forward reference to the later constant works because it is only
        // resolved when the method runs.
        public void setValue(SolveDexUser user, String value)  throws Exception {
            addressid.setValue(user,value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return addressid.apply(user);
        }
    }, addressid {
        // addressid reports hometownid's key, which is the default name "hometownid", so both
        // constants use one storage key.
        public String getDBKey() {
            return hometownid.getDBKey();
        }
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.homeAddress().setID(Long.parseLong(value));
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.homeAddress().getID();
        }
    }, addressid1 {
        // Extra addresses are reached by slot number through setAddressID and getAddressID: slot 1
        // here and slot 2 in the next constant.
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.setAddressID(1, Long.parseLong(value));
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getAddressID(1);
        }
    }, addressid2 {
        public void setValue(SolveDexUser user, String value)  throws Exception {
            user.setAddressID(2, Long.parseLong(value));
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getAddressID(2);
        }
    }, dob {
        // Two input forms are accepted. Plain epoch milliseconds such as "631152000000" are stored
        // unchanged. Any other text is cut to its first ten characters and parsed as an ISO 8601
        // date, so "1990-05-17T10:00:00Z" is read as "1990-05-17" and its millisecond time is
        // stored.
        public void setValue(SolveDexUser user, String value) throws Exception {
            try {
                user.timingEvents.dob = Long.parseLong(value);
            } catch (Exception ex2) {
                // Text shorter than ten characters makes substring throw
                // StringIndexOutOfBoundsException. A null value fails in parseLong and then throws
                // NullPointerException here. Either exception escapes setValue.
                user.timingEvents.dob = RawFmtUtils.ISO8601_DATEONLY().parse(value.substring(0, 10)).getTime();  //assume unix long form first
            }
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.timingEvents.dob;
        }
    }, email {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.setEmail(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getEmail();
        }
    }, email2 {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.setEmail2(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getEmail2();
        }
    }, regstatus {
        // Integer.parseInt rejects text outside the int range, such as "3000000000", with
        // NumberFormatException rather than wrapping.
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.timingEvents.registered.Status = Integer.parseInt(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.timingEvents.registered.Status;
        }
    }, phone1 {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.setPhoneMobile(value);
        }
        // Five constants report true: phone1, phone2, phone3 and the two aliases that forward to
        // phone1 and phone2. Every other constant inherits false.
        @Override
        public boolean isPhone() {
            return true;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getPhoneMobile();
        }
    }, phone2 {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.setPhoneOffice(value);
        }
        @Override
        public boolean isPhone() {
            return true;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.getPhoneOffice();
        }
    }, phone3 {
        // phone3 reads and writes the partner's phone, not a number held directly on the user.
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.partner.setPhone(value);
        }
        @Override
        public boolean isPhone() {
            return true;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.partner.getPhone();
        }
    }, phonemobile {
        // phonemobile and phoneoffice forward every call to phone1 and phone2, getDBKey included,
        // so each pair shares one storage key and one field.
        public String getDBKey() {return phone1.getDBKey();}
        @Override
        public boolean isPhone() {
            return phone1.isPhone();
        }
        public void setValue(SolveDexUser user, String value) throws Exception {
            phone1.setValue(user,value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return phone1.apply(user);
        }
    }, phoneoffice {
        public String getDBKey() {return phone2.getDBKey();}
        @Override
        public boolean isPhone() {
            return phone2.isPhone();
        }
        public void setValue(SolveDexUser user, String value) throws Exception {
            phone2.setValue(user,value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return phone2.apply(user);
        }
    }, partner {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.partner.value=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.partner.value;
        }
    }, salutation {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.salutation=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.salutation;
        }
    }, region {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.setRegionID(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            // The read value is the string form of getRegion(), not the raw text that was passed
            // to setRegionID.
            return user.getRegion().toString();
        }
    }, country {
        // country is read-only: setValue drops its input, so loading a stored value never changes
        // it, and reads come from getCountryID.
        public void setValue(SolveDexUser user, String value) throws Exception {/*readonly*/}
        @Override
        public Object apply(SolveDexUser user) {
            return user.getCountryID();
        }
    },

    occupation {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.prefs.setOccupation(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.prefs.getOccupation();
        }
    }, jobtitle {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.prefs.jobtitle=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.prefs.jobtitle;
        }
    }, orgdepartment {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.prefs.orgDepartment=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.prefs.orgDepartment;
        }
    }, admincomment {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.prefs.adminComment=value;
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.prefs.adminComment;
        }
    },

    loginconsecfails {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.timingEvents.loginConsecutiveFails = Integer.parseInt(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.timingEvents.loginConsecutiveFails;
        }
    }, lastlogintime {
        public void setValue(SolveDexUser user, String value) throws Exception {
            // Unlike dob, this key has no date-string fallback, so only epoch-millisecond text is
            // accepted.
            user.timingEvents.lastLogin.dateTime = Long.parseLong(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.timingEvents.lastLogin.dateTime;
        }
    }, howcreated {
        public void setValue(SolveDexUser user, String value) throws Exception {
            user.prefs.howCreated = Integer.parseInt(value);
        }
        @Override
        public Object apply(SolveDexUser user) {
            return user.prefs.howCreated;
        }
    };

    /**
     * get is final, so every read goes through the constant's own apply.
     */
    public final Object get(SolveDexUser user) { return apply(user); }

    /**
     * Parse failures are not caught inside the constants and reach the caller as the thrown
     * exception. The field is left as it was, because parsing happens before the assignment.
     */
    public abstract void setValue(SolveDexUser user, String value) throws Exception;

    public boolean isPhone() {
        return false;
    }

    /**
     * By default the storage key is the constant's own name, for example "firstname". Only
     * addressid, phonemobile and phoneoffice override it.
     */
    public String getDBKey() {
        return this.name();
    }
}
