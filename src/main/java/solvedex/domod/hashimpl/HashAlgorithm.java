/*
 * Turns a clear-text password into a SolveDexAuthInfo that holds the hex digest from a
 * MessageDigest, using the algorithm name given to the constructor. apply wraps the
 * checked-exception method so the class can serve as a Function. The salt helpers give 16 random
 * bytes, either raw or as hex.
 */
package solvedex.domod.hashimpl;

import solvedex.security.SolveDexAuthInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.function.Function;

public class HashAlgorithm implements Function<String,SolveDexAuthInfo> {
    private String DIGEST_ALGORITHM;

    public HashAlgorithm(String alg) {
        DIGEST_ALGORITHM = alg;
    }

    @Override
    public SolveDexAuthInfo apply(String pw) {
        try {
            return createEncryptedPassword(pw);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Function<byte[],String> toHex = new ToHex();

    public SolveDexAuthInfo createEncryptedPassword(String pw) throws Exception {
        SolveDexAuthInfo result = new SolveDexAuthInfo();
        // An unknown algorithm name fails here with NoSuchAlgorithmException, which apply rethrows
        // wrapped in a RuntimeException.
        MessageDigest md = MessageDigest.getInstance(DIGEST_ALGORITHM);
        md.reset();
        md.update(pw.getBytes("UTF-8"));
        byte[] digest = md.digest();
        // Only passwordHash is set; the salt keeps whatever value a new SolveDexAuthInfo starts
        // with.
        result.passwordHash = toHex.apply(digest);
        return result;
    }

    /** 16 random bytes from a SecureRandom. */
    public byte[] generateSalt() throws NoSuchAlgorithmException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return salt;
    }

    /** A new salt as hex. */
    public String generateSaltString() throws NoSuchAlgorithmException {
        return toHex.apply(generateSalt());
    }
}
