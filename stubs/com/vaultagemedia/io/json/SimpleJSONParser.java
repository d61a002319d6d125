// Stand-in for the outside library's SimpleJSONParser, which cannot be had: only the members this
// project calls, handing the parsing on to jackson-databind.
package com.vaultagemedia.io.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class SimpleJSONParser {

    /** The file's JSON object as a Map; a null charset reads UTF-8. */
    public static Map parseObject(File file, String charsetName) throws IOException {
        Charset charset = charsetName != null ? Charset.forName(charsetName) : StandardCharsets.UTF_8;
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), charset)) {
            return new ObjectMapper().readValue(in, Map.class);
        }
    }
}
