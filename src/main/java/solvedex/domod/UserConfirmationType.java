package solvedex.domod;

import java.util.function.Function;

/**
 * This is where wecomes the ConfirmationType. Some work-flows simply do not set up a UserAuthentication with password
 * properly - however the e-mail is confirmed sometime between when the UserAuth is created and the UserAuth is first authenticated.
 * Since the auth validation does its preliminary validations first, the validation will fail. The user then needs to authenticate again.
 * <p>
 * This is the origin of the 'confirmation types' are identified in this location.
 */
public enum UserConfirmationType implements Function<SolveDexUser, String> {
    /**
     * If there's no activation required, valid for life. It's an open community.
     */
    none(0L) {
        public String getElement(SolveDexUser user) {
            return null;
        }
    },
    /**
     * You know where the e-mail came from. You could generally replay it and get the same value. But we generate a new value.
     * The _timed authentication_ is nominally valid for a week.
     */
    email(10080L) {
        public String getElement(SolveDexUser user) {
            return user.getEmail();
        }
    },
    /**
     * In this case the user has entered a mobile phone number on a web-page her phone has directed her to. The SolveDex service provider
     * (as for now) has no return confirmation that it has actually been sent - or that the SMS web-interface actually sent it.
     * Which could cause confusion for the user. But to proceed we must use the most reasonable semantic.
     * <p>
     * SMS is sent over the air for free. It may take a while to get through. Another point is that it may arrive late. Here again we think about
     * what's best
     */
    phone(2880L) {
        // Tied to the mobile number; 2880 minutes gives a two-day expiry.
        public String getElement(SolveDexUser user) {
            return user.getPhoneMobile();
        }
    },
    /**
     * Generally this can be in-line permanent. The asset administrator organization could manage this.
     * <p>
     * But maybe a failsafe expiration of 5 days.
     */
    orgfromadmin(7200L) {
        public String getElement(SolveDexUser user) {
            // orgfromadmin and orgfromuser both return the organization ID, so they give the same
            // value for the same user.
            return Long.toString(user.getOrgID());
        }
    },
    /**
     * Preauthorized user in AUTH. Auth has a Unique and the org where the user was provisioned. A user in an e-mail address could, in principal,
     * be de-provisioned from a company and then re-provisioned to the company later. This humble attempt addresses that.
     */
    orgfromuser(7200L) {
        public String getElement(SolveDexUser user) {
            return Long.toString(user.getOrgID());
        }
    },
    /**
     * It's a random HOTP and a factor to be used in a reauthentication. Why not make the application manage the re-authentication?
     * Will start an authenticate action for the targeted app and give the HOTP to the user UI.
     */
    appfromuser(7200L) {

        public String getElement(SolveDexUser user) {
            // Tied to the user ID rather than the organization.
            return Long.toString(user.getUserID());
        }
    },
    /**
     * This could be made to last longer. But will don't we?
     * <p>
     * When you ask for a password reset you are reasonably sure to fix up the right login. The value is your generated HOTP
     */
    password(15L) {

        // Expires after 15 minutes. Because the value is the stored hash, changing the password
        // changes it.
        public String getElement(SolveDexUser user) {
            return user.auth().passwordHash; // hash of hash - until next password change
        }
    },
    /**
     * A long time. Three years in days. Hardly ever reset, but sometimes.
     */
    apikey(1576800L) {

        public String getElement(SolveDexUser user) {
            // Like the org types, this returns the organization ID; 1576800 minutes is 1095 days.
            return Long.toString(user.getOrgID());
        }
    },
    /**
     * Even longer?
     */
    projectquote(10080L) {
        public String getElement(SolveDexUser user) {
            return null; // null confirmation
        }
    };

    /**
     * Held in milliseconds, while the constructor takes minutes. Example: email's 10080 minutes is
     * 604,800,000 ms, or seven days.
     */
    public final long nominalExpiryMSecs;

    public long nominalExpiryMinutes() {
        // Divides back, so nominalExpiryMinutes returns exactly the constructor value.
        return nominalExpiryMSecs / (60 * 1000);
    }

    UserConfirmationType(long expiryMins) {
        // The int product 60000 is promoted to long by expiryMins. apikey's 94,608,000,000 ms
        // therefore does not overflow.
        this.nominalExpiryMSecs = 60 * 1000 * expiryMins;
    }

    /**
     * Returns the user value the confirmation is tied to; none and projectquote return null.
     */
    public abstract String getElement(SolveDexUser user);

    /**
     * Final, so every constant acts as a Function through its own getElement.
     */
    public final String apply(SolveDexUser user) {
        return getElement(user);
    }

    /**
     * Returns the constant name, for example "orgfromadmin".
     */
    public String toString() {
        return name();
    }

}
