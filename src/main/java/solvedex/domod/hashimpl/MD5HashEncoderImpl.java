/*
 * Implements HashEncoder by passing both the file and the stream checksum to ByteUtils.MD5, so the
 * checksum text is whatever that utility returns.
 */
package solvedex.domod.hashimpl;

import com.vaultagemedia.io.ByteUtils;

import solvedex.domod.HashEncoder;

import java.io.File;
import java.io.InputStream;

public class MD5HashEncoderImpl implements HashEncoder {
    @Override
    public String getChecksum(File f) throws Exception {
        return ByteUtils.MD5.getChecksum(f);
    }

    @Override
    public String getChecksum(InputStream in) throws Exception {
        return ByteUtils.MD5.getChecksum(in);
    }
}
