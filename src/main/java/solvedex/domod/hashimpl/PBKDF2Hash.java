/*
 * Adapts PasswordBCryptAuthentication into a Function from a clear-text password to
 * SolveDexAuthInfo, copying out the encoded hash and the salt it returns. matches checks a raw
 * password against a stored encoding.
 */
package solvedex.domod.hashimpl;

import com.vaultagemedia.apputils.PasswordBCryptAuthentication;

import solvedex.security.SolveDexAuthInfo;

import java.util.function.Function;

public class PBKDF2Hash implements Function<String, SolveDexAuthInfo> {
    /**
     * One instance serves both apply and matches for the life of this object, so both go through
     * the same encoder.
     */
    private final PasswordBCryptAuthentication auth = new PasswordBCryptAuthentication();

    @Override
    public SolveDexAuthInfo apply(String clearTextPassword) {
        PasswordBCryptAuthentication.PasswordAndSalt pwAndSalt = auth.encode(clearTextPassword);
        SolveDexAuthInfo result = new SolveDexAuthInfo();
        result.passwordHash = pwAndSalt.hashPassword;
        result.salt = pwAndSalt.salt;
        return result;
    }

    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        return auth.matches(rawPassword, encodedPassword);
    }

}
