// Stand-in for the outside library's ByteUtils, which cannot be had: only the members this project
// calls, handing the digest on to java.security.MessageDigest.
package com.vaultagemedia.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class ByteUtils {

    public static class MD5 {

        /** The lower-case hex MD5 of the file. */
        public static String getChecksum(File file) throws IOException, NoSuchAlgorithmException {
            try (InputStream in = new FileInputStream(file)) {
                return getChecksum(in);
            }
        }

        /** The lower-case hex MD5 of the rest of the stream; the stream stays open. */
        public static String getChecksum(InputStream in) throws IOException, NoSuchAlgorithmException {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, n);
            }
            return HexFormat.of().formatHex(md.digest());
        }
    }
}
