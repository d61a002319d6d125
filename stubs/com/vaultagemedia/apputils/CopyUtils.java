// Stand-in for the outside library's CopyUtils, which cannot be had: only the members this project calls.
package com.vaultagemedia.apputils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class CopyUtils {

    /** The file's lines, read as UTF-8. */
    public static List<String> loadStrings(File file) throws IOException {
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }
}
