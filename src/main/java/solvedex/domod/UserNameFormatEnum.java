/*
 * Lists the user-name formats. Each constant builds one formatter instance with the constant and
 * returns it from getFormat, and toString hands the user to that formatter.
 */
package solvedex.domod;

public enum UserNameFormatEnum {

    firstlast {
        FirstLast f = new FirstLast();

        public UserNameFormat getFormat() {
            return f;
        }
    },
    firstlastabbrev {
        FirstLastAbbrev f = new FirstLastAbbrev();

        public UserNameFormat getFormat() {
            return f;
        }
    },
    first {
        First f = new First();

        public UserNameFormat getFormat() {
            return f;
        }
    },
    last {
        Last f = new Last();

        public UserNameFormat getFormat() {
            return f;
        }
    },
    emailobfuscated {
        EmailObfuscator e = new EmailObfuscator();

        public UserNameFormat getFormat() {
            return e;
        }
    };

    /**
     * Abstract, so each constant must supply its formatter. Package-private, so outside code
     * formats through toString only.
     */
    abstract UserNameFormat getFormat();

    public final String toString(SolveDexUser user) {
        return getFormat().toString(user);
    }

}
