/*
 * Parses one text file into a RawTrafficData, filling only its station header in place: the point
 * from S.SG and the label fields from S.SL.<field>. Each line is trimmed, split at its first =,
 * and dispatched by key. Any RuntimeException from parsing (a missing comma, a bad number, an
 * unknown label field) lands in one catch, so every failure takes the same strict-or-skip path. A
 * later line with the same key overwrites an earlier one.
 */
package solvedex.formats.io;

import solvedex.traffic.formats.RawTrafficData;
import solvedex.traffic.formats.RawTrafficDataHeader;
import solvedex.traffic.formats.StationLabelElementField;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Reads a raw traffic file's header from UTF-8 text of key=value lines:
 * S.SG=latitude,longitude and S.SL.<field>=text. Blank lines and lines starting with # are skipped.
 */
public class RawTrafficDataFileTXTDecoder {

    /**
     * With strict, a line with another key or a bad number throws; without, it is skipped.
     */
    public static RawTrafficData loadFromFile(File file, boolean strict) throws IOException {
        RawTrafficData result = new RawTrafficData();
        RawTrafficDataHeader.Station s = result.header.S;
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int eq = line.indexOf('=');
            // A line with no = keeps the whole line as key and a null value; S.SG then fails on
            // the null, and an S.SL. key falls through to the unknown-key branch.
            String key = eq < 0 ? line : line.substring(0, eq).trim();
            String value = eq < 0 ? null : line.substring(eq + 1).trim();
            try {
                if (key.equals("S.SG")) {
                    String[] latLng = value.split(",");
                    // Only the first two comma pieces are read, so a third piece such as a height
                    // is ignored.
                    s.SG.point.setLatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                } else if (key.startsWith("S.SL.") && value != null) {
                    s.SL.setStationLabel(StationLabelElementField.valueOf(key.substring(5)), value);
                } else {
                    throw new IllegalArgumentException("unknown key " + key);
                }
            } catch (RuntimeException e) {
                // i + 1 gives the 1-based line of the file, with blank and comment lines still
                // counted.
                if (strict) throw new IOException(file + " line " + (i + 1) + ": " + e.getMessage(), e);
            }
        }
        return result;
    }
}
