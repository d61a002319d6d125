/*
 * Round-trips organizations through SolveDexOrgJSONConverter: written to a file and decoded,
 * applied from a partial map onto an existing object, printed as a GeoJSON feature list, and read
 * as roles. It also checks SolveDexJSONConverter2's search format. Jackson's ObjectMapper parses
 * the output on its own, so the assertions check real JSON rather than the converter reading back
 * its own text.
 */
package solvedex.domod;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import solvedex.json.GCJSONWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class OrgJSONTest {
    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Fills every field the tests read back, including a name with embedded quotes to check
     * escaping.
     */
    static SolveDexOrganization newOrg(long id) {
        SolveDexOrganization org = new SolveDexOrganization();
        org.setOrgID(id);
        org.setName("Acme \"Roads\"");
        org.setRegion("vic.au");
        org.category = "govlocal";
        org.foundedYear = 1990;
        org.geoDimensions.areaSqKm.value = 120;
        org.getCoordinate().latitude = -37.8;
        org.getCoordinate().longitude = 144.9;
        org.setHQUser(5, "hq@acme.com", "+61390000000");
        org.onlineServices.put(OnlineServiceEnum.li, "acme");
        return org;
    }

    @Test
    void organizationWrittenToAFileDecodesBack(@TempDir Path dir) throws Exception {
        File file = dir.resolve("org.json").toFile();
        try (Writer out = new FileWriter(file)) {
            SolveDexOrgJSONConverter.toJSONOrganization(newOrg(42), out);
        }
        SolveDexOrganization org = SolveDexOrgJSONConverter.decode(file);
        assertEquals(42, org.getOrgID());
        assertEquals("Acme \"Roads\"", org.getName());
        assertEquals("vic.au", org.getRegion().toString());
        // The country code is not set directly; it follows from the last level of the vic.au
        // region.
        assertEquals("au", org.getCountryCode());
        assertEquals(1990, org.foundedYear);
        assertEquals(120, org.geoDimensions.areaSqKm.value);
        assertEquals(-37.8, org.getCoordinate().latitude);
        assertEquals(5, org.getHQ().getUserID());
        assertEquals("hq@acme.com", org.getHQ().getEmail());
        assertEquals("acme", org.onlineServices.get(OnlineServiceEnum.li));

        // The list form is a JSON array with one object per organization in input order, each
        // holding its ID under id.
        List<?> list = JSON.readValue(SolveDexOrgJSONConverter.toJSONOrganizations(List.of(newOrg(1), newOrg(2))), List.class);
        assertEquals(2, ((Map<?, ?>) list.get(1)).get("id"));
    }

    @Test
    void toOrgKeepsWhatAPartialMapLacks() {
        SolveDexOrganization org = newOrg(42);
        // Fields whose keys are missing from the map stay as they were, and oldtags is split on
        // the space into two tags.
        SolveDexOrgJSONConverter.toOrg(Map.of("id", 43, "name", "New name", "oldtags", "a b"), org);
        assertEquals(43, org.getOrgID());
        assertEquals("New name", org.getName());
        assertEquals(1990, org.foundedYear);
        assertEquals(2, org.tags.size());
        // The region has no fallback: a map without it clears it.
        assertEquals(0, org.getRegion().numberOfLevels());
        assertNull(org.getCountryCode());
        // With no social object the accounts stay.
        assertEquals("acme", org.onlineServices.get(OnlineServiceEnum.li));
        assertEquals("New name", SolveDexOrgJSONConverter.toMap(org).get("name"));
    }

    @Test
    void featureListSkipsOrganizationsWithoutACoordinate() throws Exception {
        SolveDexOrganization nowhere = newOrg(2);
        // A coordinate of zero latitude and zero longitude counts as none, so this organization
        // gets no feature.
        nowhere.getCoordinate().latitude = 0;
        nowhere.getCoordinate().longitude = 0;
        StringWriter out = new StringWriter();
        SolveDexOrganization lines = newOrg(3);
        lines.setDescription("Line one\nLine\ttwo");
        SolveDexOrgJSONConverter.printAsFeatureList(List.of(newOrg(1), nowhere, lines), out);
        List<Map<String, Object>> features = (List) JSON.readValue(out.toString(), Map.class).get("features");
        // Feature IDs are written as strings, and the remaining features keep their input order.
        assertEquals(List.of("1", "3"), features.stream().map(f -> f.get("id")).toList());
        Map<?, ?> props = (Map<?, ?>) features.get(0).get("properties");
        assertEquals("Acme \"Roads\"", props.get("name"));
        assertEquals(120, props.get("areasqkm"));
        // The newline and the tab survive escaping and parse back unchanged.
        assertEquals("Line one\nLine\ttwo", ((Map<?, ?>) features.get(1).get("properties")).get("description"));
    }

    @Test
    void rolesAreReadFromTheMap() {
        // Both a Boolean value and its text form are accepted for a role.
        SolveDexOrganizationRoles roles = SolveDexOrgJSONConverter.toOrgRoles(Map.of("purchaser", true, "supplier", "false"));
        assertTrue(roles.purchaser);
        assertFalse(roles.supplier);
        assertTrue(SolveDexOrgJSONConverter.toOrgRoles(Map.of("supplier", "true")).supplier);
    }

    @Test
    void searchFormat() throws Exception {
        StringBuilder json = new StringBuilder();
        SolveDexJSONConverter2.toJSONOrg_SearchFormat(newOrg(42), GCJSONWriter.create(json));
        Map<?, ?> map = JSON.readValue(json.toString(), Map.class);
        assertEquals(42, map.get("gcid"));
        // gcid holds the organization ID, and gctraffic is written as an empty object for this
        // organization.
        assertEquals(Map.of(), map.get("gctraffic"));
    }
}
