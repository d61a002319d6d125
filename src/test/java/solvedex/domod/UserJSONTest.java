/*
 * Round-trips a fully filled SolveDexUser through SolveDexJSONConverter2. The user is written as
 * JSON, parsed by Jackson and read back with toUser, and the list, search and project-member
 * formats and the map form from asJSONUser are checked too. newUser supplies the same profile to
 * each test.
 */
package solvedex.domod;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import solvedex.json.GCJSONWriter;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class UserJSONTest {
    static final ObjectMapper JSON = new ObjectMapper();

    static SolveDexUser newUser() {
        SolveDexUser user = new SolveDexUser("jo@example.com");
        user.setUserID(7);
        user.setFullname("Jo", "Citizen");
        user.setPhoneMobile("+61400111222");
        user.setRegionID("vic.au");
        user.setAddressID(1, 55);
        // The language, date format and three social accounts are set so the round trip can check
        // that each one survives.
        user.prefs.setLanguage("fr");
        user.prefs.preferredDateFormat[0] = "dd/MM/yyyy";
        user.onlineServices.put(OnlineServiceEnum.fb, "jo.citizen");
        user.onlineServices.put(OnlineServiceEnum.dc, "12345");
        user.onlineServices.put(OnlineServiceEnum.ta, "t-9");
        return user;
    }

    @Test
    void toJSONUserReadsBackWithToUser() throws Exception {
        Map<?, ?> map = JSON.readValue(SolveDexJSONConverter2.toJSONUser(newUser()), Map.class);
        assertEquals(7, map.get("id"));
        // Social accounts sit in a nested social object, where ta is written under the key
        // transmetric.
        assertEquals("t-9", ((Map<?, ?>) map.get("social")).get("transmetric"));

        SolveDexUser read = new SolveDexUser();
        // toUser fills the given user in place from the parsed map.
        SolveDexJSONConverter2.toUser(read, map);
        assertEquals("jo@example.com", read.getEmail());
        assertEquals("Citizen", read.getLastName());
        assertEquals("+61400111222", read.getPhoneMobile());
        assertEquals("vic.au", read.getRegion().toString());
        // The country comes from the last level of the region, so vic.au yields au.
        assertEquals("au", read.getCountryID());
        assertEquals(55, read.getAddressID(1));
        assertEquals("fr", read.prefs.getLanguage());
        assertEquals("dd/MM/yyyy", read.prefs.preferredDateFormat[0]);
        // Every social account survives, not only ta.
        assertEquals("jo.citizen", read.onlineServices.get(OnlineServiceEnum.fb));
        assertEquals("12345", read.onlineServices.get(OnlineServiceEnum.dc));
        assertEquals("t-9", read.onlineServices.get(OnlineServiceEnum.ta));
    }

    @Test
    void listsAndSearchFormatsAreValidJSON() throws Exception {
        SolveDexUser other = newUser();
        other.setUserID(8);
        List<?> users = JSON.readValue(SolveDexJSONConverter2.toJSONUsers(List.of(newUser(), other)), List.class);
        assertEquals(2, users.size());
        assertEquals(8, ((Map<?, ?>) users.get(1)).get("id"));
        // An empty list still gives a valid empty JSON array.
        assertEquals("[]", SolveDexJSONConverter2.toJSONUsers(List.of()));

        StringBuilder json = new StringBuilder();
        GCJSONWriter writer = GCJSONWriter.create(json);
        // The search format writes bare objects, so the caller must open the array first and close
        // it with closeLast for the output to parse.
        writer.openArray();
        SolveDexUser withOrg = newUser();
        withOrg.org = new SolveDexOrganization();
        withOrg.org.setName("Acme");
        SolveDexJSONConverter2.toJSONUser_SearchFormat(withOrg, writer);
        SolveDexJSONConverter2.toJSONUser_SearchFormat(newUser(), writer);
        writer.closeLast();
        List<Map<?, ?>> found = JSON.readValue(json.toString(), List.class);
        assertEquals("Acme", found.get(0).get("orgname"));
        // orgname is written only when the user has an organisation.
        assertFalse(found.get(1).containsKey("orgname"));

        ProjectUserInfo member = new ProjectUserInfo(7);
        member.role = ProjectUserRole.values()[0];
        // Resets the buffer so the project-member output is parsed on its own.
        json.setLength(0);
        SolveDexJSONConverter2.toJSONProjectUsers(List.of(member), GCJSONWriter.create(json));
        Map<?, ?> first = (Map<?, ?>) JSON.readValue(json.toString(), List.class).get(0);
        // The role is written by its enum name.
        assertEquals(member.role.name(), first.get("projectrole"));
    }

    @Test
    void asJSONUserHoldsTheProfile() {
        Map<String, Object> map = SolveDexJSONConverter2.asJSONUser(newUser());
        assertEquals("Jo", map.get("firstname"));
        assertEquals("vic.au", map.get("region"));
        // The first preferred date format appears under prefs as fmtdate.
        assertEquals("dd/MM/yyyy", ((Map<?, ?>) map.get("prefs")).get("fmtdate"));
    }
}
