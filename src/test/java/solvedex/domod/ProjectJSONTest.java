/*
 * Round-trips projects and project documents through SolveDexJSONConverter2's GeoJSON output: a
 * feature list is written, saved to a temporary file, parsed by SimpleJSONParser into a
 * GeoJSONFeatureCollection and converted back. Other tests cover a single project feature, the
 * property map, the filters applied to documents, and the simple document list, whose tags,
 * project names and creator names come from callbacks.
 */
package solvedex.domod;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vaultagemedia.io.json.GeoJSONFeatureCollection;
import com.vaultagemedia.io.json.SimpleJSONParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class ProjectJSONTest {
    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The client project code is C- followed by the ID, and the finance country is au with a total
     * value.
     */
    static SolveDexProject newProject(long id) {
        SolveDexProject project = new SolveDexProject(id, "C-" + id);
        project.setName("Bridge " + id);
        project.setDescription("Counts at the bridge");
        project.finance.set("au", 1200.5);
        project.coordinate.setLatLng(-37.8, 144.9);
        project.timing.setCreated(1000);
        project.setClientOrgID(3);
        project.setStatus(2);
        project.app.ID = "gccrm";
        return project;
    }

    static SolveDexProjectFile newDoc(long id, double lat, long length) {
        SolveDexProjectFile doc = new SolveDexProjectFile();
        doc.setID(id);
        doc.setName("doc" + id + ".csv");
        doc.setText("Survey " + id);
        // A latitude of 0 also sets the longitude to 0, which gives the document no coordinate.
        doc.coordinate.setLatLng(lat, lat == 0 ? 0 : 144.9);
        doc.length = length;
        doc.projectID = 9;
        doc.setCreatorID(4);
        doc.stationID.set("S" + id);
        doc.stationID.geoType = solvedex.traffic.formats.GeoType.route;
        doc.type = SolveDexProjectFileTypeEnum.csv;
        // The create time is 366 days of milliseconds after the epoch.
        doc.setCreateTime(86_400_000L * 366);
        return doc;
    }

    static GeoJSONFeatureCollection readBack(File file, String json) throws Exception {
        try (Writer out = new FileWriter(file)) {
            out.write(json);
        }
        // SimpleJSONParser reads from a file here, so the JSON text is written out first.
        return new GeoJSONFeatureCollection(SimpleJSONParser.parseObject(file, null));
    }

    @Test
    void projectsReadBackFromTheirFeatureList(@TempDir Path dir) throws Exception {
        SolveDexProjectList projects = new SolveDexProjectList();
        projects.add(newProject(11));
        projects.add(newProject(12));
        StringWriter out = new StringWriter();
        SolveDexJSONConverter2.printProjectsAsFeatureList(projects, out);

        SolveDexProjectList read = SolveDexJSONConverter2.toProjects(readBack(dir.resolve("p.json").toFile(), out.toString()));
        assertEquals(2, read.size());
        // Projects come back in feature order, so index 1 is project 12.
        SolveDexProject p = read.get(1);
        assertEquals(12, p.getGCProjectID());
        assertEquals("Bridge 12", p.getName());
        assertEquals("C-12", p.client.projectID);
        assertEquals(1200.5, p.finance.totalValue);
        // The country reads back as the upper-case AU although it was set as au.
        assertEquals("AU", p.finance.country.name());
        assertEquals(-37.8, p.coordinate.latitude);
        assertEquals(144.9, p.coordinate.longitude);
        assertEquals(1000, p.timing.getCreated());
        assertEquals(3, p.getClientOrgID());
        assertEquals(2, p.getStatusAsInt());
        assertEquals("gccrm", p.app.ID);
    }

    @Test
    void oneProjectFeatureAndItsProperties() throws Exception {
        StringWriter out = new StringWriter();
        SolveDexJSONConverter2.printProjectAsFeature(newProject(5), out);
        Map<?, ?> feature = JSON.readValue(out.toString(), Map.class);
        assertEquals("5", feature.get("id"));
        // Coordinates are in GeoJSON order, longitude first.
        assertEquals(List.of(144.9, -37.8), ((Map<?, ?>) feature.get("geometry")).get("coordinates"));

        Map<String, Object> props = SolveDexJSONConverter2.toProjectProperties(newProject(5));
        SolveDexProject read = SolveDexJSONConverter2.toProject(props);
        assertEquals("Bridge 5", read.getName());
        // A value that does not parse leaves only that field as it was.
        props.put("created", "soon");
        // A fresh project's created time is 0, so the unparseable value leaves 0 while the other
        // properties still load.
        assertEquals(0, SolveDexJSONConverter2.toProject(props).timing.getCreated());
    }

    @Test
    void docFeatureListFiltersAndReadsBack(@TempDir Path dir) throws Exception {
        List<SolveDexProjectFile> docs = List.of(newDoc(1, -37.8, 10), newDoc(2, 0, 10), newDoc(3, -37.7, 0));
        StringWriter out = new StringWriter();
        // With both flags false the document with no coordinate and the one of zero length are
        // left out; with both flags true all three are printed.
        SolveDexJSONConverter2.printProjectDocsAsFeatureList(docs, false, false, out);
        SolveDexProjectFileList read = SolveDexJSONConverter2.toProjectDocs(readBack(dir.resolve("d.json").toFile(), out.toString()));
        // The doc without a coordinate and the empty one are left out.
        assertEquals(1, read.size());
        SolveDexProjectFile doc = read.get(0);
        assertEquals(1, doc.getID());
        assertEquals("doc1.csv", doc.getName());
        assertEquals("Survey 1", doc.getText());
        assertEquals("S1", doc.getStationID());
        // The station's geo type is carried through along with its ID.
        assertEquals("route", doc.stationID.geoType.name());
        assertEquals(SolveDexProjectFileTypeEnum.csv, doc.type);
        assertEquals(-37.8, doc.getCoordinate().getLatitude());
        assertEquals(10, doc.getLength());
        assertEquals(4, doc.getCreatorID());

        out = new StringWriter();
        SolveDexJSONConverter2.printProjectDocsAsFeatureList(docs, true, true, out);
        assertEquals(3, ((List<?>) JSON.readValue(out.toString(), Map.class).get("features")).size());
    }

    @Test
    void docSimpleListCarriesTagsAndNames() throws Exception {
        // apply gives a document's tags, or null when it has none, and getAll lists every tag.
        // Each document's tags map then marks which of all the tags it carries, all false when
        // apply gives null.
        SolveDexJSONConverter2.GetTags tags = new SolveDexJSONConverter2.GetTags() {
            public java.util.Collection<String> apply(long id) { return id == 1 ? Set.of("b") : null; }
            public java.util.Collection<String> getAll() { return List.of("a", "b"); }
        };
        StringWriter out = new StringWriter();
        SolveDexJSONConverter2.printProjectDocsAsSimpleList(List.of(newDoc(1, -37.8, 10), newDoc(2, -37.7, 5)),
                false, false, tags, id -> "Project " + id, id -> "User " + id, out);
        List<Map<String, Object>> list = JSON.readValue(out.toString(), List.class);
        assertEquals(2, list.size());
        assertEquals(Map.of("a", false, "b", true), list.get(0).get("tags"));
        assertEquals(Map.of("a", false, "b", false), list.get(1).get("tags"));
        assertEquals("Project 9", list.get(0).get("projectname"));
        assertEquals("User 4", list.get(0).get("creatorname"));
        // date is the create time written as a calendar day.
        assertEquals("1971-01-02", list.get(0).get("date"));

        // toProjectDoc reads a single element of the simple list back into a document.
        SolveDexProjectFile doc = SolveDexJSONConverter2.toProjectDoc(list.get(1));
        assertEquals(2, doc.getID());
        assertEquals(-37.7, doc.getCoordinate().getLatitude());
    }
}
