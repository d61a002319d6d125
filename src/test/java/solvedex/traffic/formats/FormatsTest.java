package solvedex.traffic.formats;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import solvedex.formats.io.RawTrafficDataFileTXTDecoder;
import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.json.GCJSONWriter;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class FormatsTest {

    @Test
    void domainLevelsCountFromTheCountry() {
        GCFDomain region = GCFDomain.parse("melbourne.vic.au");
        assertEquals(3, region.numberOfLevels());
        assertEquals("au", region.getTopLevel());
        assertEquals("vic", region.getLevel(1));
        assertEquals("melbourne", region.getLevel(2));
        assertNull(region.getLevel(3));
        assertEquals("melbourne.vic.au", region.toString());
        assertEquals(GCFDomain.parse("vic.au"), GCFDomain.parse("vic.au"));
        assertTrue(GCFDomain.parse("ca.us").compareTo(GCFDomain.parse("vic.au")) < 0);

        GCFDomain none = GCFDomain.parse(null);
        assertEquals(0, none.numberOfLevels());
        assertNull(none.getTopLevel());
        assertEquals("", none.toString());
        none.copyFrom(region);
        assertEquals(region, none);
    }

    @Test
    void splitDropsEmptyPieces() {
        assertArrayEquals(new String[] {"a", " b"}, RawFmtUtils.split("//a// b/", '/'));
        assertArrayEquals(new String[0], RawFmtUtils.split("", '/'));
        assertNull(RawFmtUtils.split(null, '/'));
        assertEquals(0, RawFmtUtils.getMonth(0));
        assertEquals(11, RawFmtUtils.getMonth(-1));
        assertEquals("1970-01-02", RawFmtUtils.ISO8601_DATEONLY_format(86_400_000L));
    }

    @Test
    void headerOnlyDecoderSkipsOrRejectsBadLines(@TempDir Path dir) throws Exception {
        File file = dir.resolve("7_headeronly.txt").toFile();
        Files.writeString(file.toPath(), "S.SG=-37.8,144.9\nS.SL.pathname=Swanston St\nS.SL.colour=red\n");
        RawTrafficData data = RawTrafficDataFileTXTDecoder.loadFromFile(file, false);
        assertEquals(-37.8, data.header.S.SG.point.latitude);
        assertEquals("Swanston St", data.header.S.SL.getStationLabel(StationLabelElementField.pathname));
        IOException e = assertThrows(IOException.class, () -> RawTrafficDataFileTXTDecoder.loadFromFile(file, true));
        assertTrue(e.getMessage().contains("line 3"));

        Files.writeString(file.toPath(), "S.SG=north\n");
        assertFalse(RawTrafficDataFileTXTDecoder.loadFromFile(file, false).header.S.SG.point.isSet());
        assertThrows(IOException.class, () -> RawTrafficDataFileTXTDecoder.loadFromFile(file, true));

        assertTrue(new RawTrafficDataFilename("7_HeaderOnly.txt").matches(WKTimelessFileID.headeronly));
        assertFalse(new RawTrafficDataFilename("7_20260101.txt").matches(WKTimelessFileID.headeronly));
        assertFalse(new RawTrafficDataFilename("headeronly_7.txt").matches(WKTimelessFileID.headeronly));
    }

    @Test
    void writerPlacesCommasAndEscapes() throws Exception {
        StringWriter out = new StringWriter();
        GCJSONWriter writer = GCJSONWriter.create(out);
        writer.openArray();
        writer.openObject();
        writer.write("text", "say \"hi\"\\\n\u0001");
        writer.write("none", (String) null);
        writer.write("kind", GeoType.route);
        writer.openNamedObject("inner");
        writer.write("n", 3);
        writer.closeLast();
        writer.openNamedObject("empty");
        writer.closeLast();
        writer.write("after", 2L);
        writer.closeLast();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", List.of(1.5, "x"));
        map.put("nested", Map.of("k", "v"));
        map.put("nothing", null);
        out.append('\n');
        writer.writeMap(map);
        out.append('\n');
        writer.writeMap(Map.of());
        writer.closeLast();

        List<Map<?, ?>> list = new ObjectMapper().readValue(out.toString(), List.class);
        assertEquals(3, list.size());
        Map<?, ?> first = list.get(0);
        assertEquals("say \"hi\"\\\n\u0001", first.get("text"));
        assertTrue(first.containsKey("none"));
        assertEquals("route", first.get("kind"));
        assertEquals(Map.of("n", 3), first.get("inner"));
        assertEquals(Map.of(), first.get("empty"));
        assertEquals(2, first.get("after"));
        assertEquals(map, list.get(1));

        assertEquals(7, GCJSONWriter.toLong(" 7 ", 1));
        assertEquals(1, GCJSONWriter.toLong("seven", 1));
        assertEquals(0, GCJSONWriter.toLong(null));
        assertEquals("x", GCJSONWriter.toString(null, "x"));
    }
}
