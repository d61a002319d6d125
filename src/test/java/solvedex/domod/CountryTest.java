/*
 * Checks that countries built from region strings convert into a GeoJSON FeatureCollection and
 * into property maps, and that fromRegion returns null for input it cannot use. The output is
 * parsed back with Jackson into plain maps. Coordinates are therefore compared as Doubles and the
 * users count as an Integer.
 */
package solvedex.domod;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class CountryTest {

    @Test
    void countriesFromRegionsAsFeatures() throws Exception {
        SolveDexCountry au = SolveDexCountry.fromRegion("vic.au");
        au.coordinate.setLatLng(-25.3, 133.8);
        au.users = 4;
        SolveDexCountry us = SolveDexCountry.fromRegion("US");
        StringWriter out = new StringWriter();
        SolveDexJSONConverter2.printAsFeatureList(List.of(au, us), out);

        List<Map<String, Object>> features = (List) new ObjectMapper().readValue(out.toString(), Map.class).get("features");
        assertEquals("AU", features.get(0).get("id"));
        // GeoJSON puts longitude first, so the point set as -25.3, 133.8 must come back as 133.8,
        // -25.3.
        assertEquals(List.of(133.8, -25.3), ((Map<?, ?>) features.get(0).get("geometry")).get("coordinates"));
        Map<?, ?> props = (Map<?, ?>) features.get(0).get("properties");
        assertEquals("Australia", props.get("title"));
        assertEquals("aud", props.get("currency"));
        assertEquals(4, props.get("users"));
        assertEquals("usd", SolveDexJSONConverter2.toCountryProperties(us).get("currency"));
    }

    @Test
    void fromRegionTakesTheLastTwoLettersOrGivesNull() {
        // A padded region still gives AU, while a single letter with or without spaces, null and
        // the unknown zz all give null.
        assertEquals("AU", SolveDexCountry.fromRegion(" nsw.au ").getID());
        assertNull(SolveDexCountry.fromRegion("a"));
        assertNull(SolveDexCountry.fromRegion(" a "));
        assertNull(SolveDexCountry.fromRegion(null));
        assertNull(SolveDexCountry.fromRegion("vic.zz"));
    }
}
