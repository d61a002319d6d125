/*
 * Builds a GCFMProjectFile from a project directory named by its numeric ID. Files in its bound
 * subdirectory whose names match the header-only ID are decoded and added, then the project fields
 * are filled from solvedex_1.sqlite in that directory.
 */
package solvedex.psusers.io;

import solvedex.domod.GCFMProjectFile;
import solvedex.formats.io.RawTrafficDataFileTXTDecoder;
import solvedex.traffic.formats.RawTrafficData;
import solvedex.traffic.formats.RawTrafficDataFilename;
import solvedex.traffic.formats.WKTimelessFileID;

import java.io.File;

public class GCFMProjectFileLoader {

	public static GCFMProjectFile loadHeaderOnlyData(File gcpDir) throws Exception {
		// The directory name must be a number; otherwise parseLong throws.
		GCFMProjectFile result = new GCFMProjectFile(Long.parseLong(gcpDir.getName()));
		loadHeaderOnlyData(gcpDir, result);
		return result;
	}
	public static void loadHeaderOnlyData(File gcpDir, GCFMProjectFile result) throws Exception {
		// bound must exist as a directory, since listFiles returns null otherwise.
		for (File rawFile: new File(gcpDir, "bound").listFiles()) {
			RawTrafficDataFilename fn = new RawTrafficDataFilename(rawFile.getName());
			if (fn.matches(WKTimelessFileID.headeronly)) {
				RawTrafficData rtd = RawTrafficDataFileTXTDecoder.loadFromFile(rawFile, false);
				result.addFile(rtd, fn);
			}
		}
		File db = new File(gcpDir, "solvedex_1.sqlite");
		loadDB(db, result);
	}
	private static void loadDB(File sqlite, GCFMProjectFile result) throws Exception {
		GCFMProjectDB db = new GCFMProjectDB(sqlite);
		db.assignToGCFMProjectFile(result);
	}

}
