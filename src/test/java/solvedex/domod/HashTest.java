/*
 * Covers the hashing helpers. A salted PBKDF2 password hash matches only its own password and
 * changes with every salt. A plain SHA-256 hash gives one fixed hex value. Salts come out as
 * random bytes and hex text. MD5 checksums must agree for a file and for a stream of the same
 * bytes.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import solvedex.domod.hashimpl.HashAlgorithm;
import solvedex.domod.hashimpl.PBKDF2Hash;
import solvedex.security.SolveDexAuthInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

class HashTest {

    @Test
    void passwordHashMatchesOnlyItsPassword() throws Exception {
        Function<String, SolveDexAuthInfo> hash = HashEncoderFactory.newPWHash("PBKDF2");
        SolveDexAuthInfo auth = hash.apply("s3cret");
        assertNotNull(auth.salt);
        assertNotEquals("s3cret", auth.passwordHash);
        // matches is reached through a cast, so the factory must return a PBKDF2Hash for PBKDF2
        // for this test to run.
        assertTrue(((PBKDF2Hash) hash).matches("s3cret", auth.passwordHash));
        assertFalse(((PBKDF2Hash) hash).matches("s3cret!", auth.passwordHash));
        // A new salt each time.
        assertNotEquals(auth.passwordHash, hash.apply("s3cret").passwordHash);
    }

    @Test
    void digestAndSalts() throws Exception {
        assertEquals("2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b",
                HashEncoderFactory.newPWHash("SHA-256").apply("secret").passwordHash);
        HashAlgorithm alg = new HashAlgorithm("SHA-256");
        // 16 salt bytes become 32 lower-case hex digits, which the pattern checks, and two calls
        // must give different salts.
        assertEquals(16, alg.generateSalt().length);
        String salt = alg.generateSaltString();
        assertTrue(salt.matches("[0-9a-f]{32}"));
        assertNotEquals(salt, alg.generateSaltString());
    }

    @Test
    void md5ChecksumsOfAFileAndAStream(@TempDir Path dir) throws Exception {
        File file = dir.resolve("a.txt").toFile();
        Files.writeString(file.toPath(), "hello");
        HashEncoder md5 = HashEncoderFactory.newEncoder("md5");
        assertEquals("5d41402abc4b2a76b9719d911017c592", md5.getChecksum(file));
        assertEquals("5d41402abc4b2a76b9719d911017c592",
                md5.getChecksum(new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8))));
        // newEncoder returns null for PBKDF2 even though newPWHash accepts that name.
        assertNull(HashEncoderFactory.newEncoder("PBKDF2"));
    }
}
