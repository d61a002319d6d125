package solvedex.domod;

import java.io.File;
import java.io.InputStream;

/** Computes checksums of files and streams. */
public interface HashEncoder {
	/**
	 * Both variants report failure by throwing rather than by a return value.
	 */
	String getChecksum(File f)throws Exception;
	String getChecksum(InputStream is)throws Exception;
}
