// Stand-in for the outside library's PasswordBCryptAuthentication, which cannot be had: only the
// members this project calls, handing the hashing on to org.mindrot:jbcrypt.
package com.vaultagemedia.apputils;

import org.mindrot.jbcrypt.BCrypt;

public class PasswordBCryptAuthentication {

    public static class PasswordAndSalt {
        public String hashPassword;
        public String salt;
    }

    /** A new salt and the BCrypt hash of the password with it. */
    public PasswordAndSalt encode(String password) {
        PasswordAndSalt result = new PasswordAndSalt();
        result.salt = BCrypt.gensalt();
        result.hashPassword = BCrypt.hashpw(password, result.salt);
        return result;
    }

    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        return BCrypt.checkpw(rawPassword.toString(), encodedPassword);
    }
}
