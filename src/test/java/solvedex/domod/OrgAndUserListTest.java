/*
 * Exercises filtering, sorting, merging and removal on organization and user lists. Organizations
 * are selected by region, country code and well-known category, and users by region, application
 * role, registration status and email. The org and user helpers build minimal entities that hold
 * only the fields these filters read.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.CountryCode;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.*;

class OrgAndUserListTest {

    static SolveDexOrganization org(long id, String name, String region, String category) {
        SolveDexOrganization org = new SolveDexOrganization();
        org.setOrgID(id);
        org.setName(name);
        org.setRegion(region);
        org.category = category;
        return org;
    }

    static List<Long> orgIDs(SolveDexOrganizationList list) {
        return list.getOrgIDs();
    }

    @Test
    void organizationsByRegionCountryAndCategory() {
        // from skips the null entry, so the list holds three organizations in the given order,
        // with Beta at index 2.
        SolveDexOrganizationList list = SolveDexOrganizationList.from(
                org(1, "Zed", "vic.au", "govlocal"), null, org(2, "alpha", "mn.us", "GovState"), org(3, "Beta", "vic.au", "leisure"));
        assertEquals(List.of(1L, 3L), orgIDs(list.getFromRegion(GCFDomain.parse("vic.au"))));
        // An empty region matches everything, and the same list instance is returned rather than a
        // filtered copy.
        assertSame(list, list.getFromRegion(GCFDomain.parse("")));
        // The country is matched against the region's last level, so mn.us belongs to US.
        assertEquals(List.of(2L), orgIDs(list.getFromCountry(CountryCode.US)));
        // Category matching ignores case: the stored GovState matches govstate, and valueOf also
        // finds the constant from upper-case text.
        assertEquals(List.of(2L), orgIDs(list.getFromCategory(WKOrgCategories.govstate)));
        assertEquals(List.of(2L), orgIDs(list.getFromCategory(WKOrgCategories.valueOf("GOVSTATE"))));
        // getRegions gives each region once, in sorted order, even though two organizations share
        // vic.au.
        assertEquals(List.of("mn.us", "vic.au"), list.getRegions().stream().map(GCFDomain::toString).toList());
        // Name lookup ignores case and returns the position in the list.
        assertEquals(2, list.getIndexOfName("BETA"));

        list.sortByName();
        // Names sort ignoring case: alpha, Beta, Zed.
        assertEquals(List.of(2L, 3L, 1L), orgIDs(list));
        list.sortByCategory();
        // Categories also compare ignoring case: govlocal, GovState, leisure.
        assertEquals(List.of(1L, 2L, 3L), orgIDs(list));

        // When both lists share ID 3, the first list's entry is kept, so the merge holds four
        // organizations and ID 3 is still named Beta.
        SolveDexOrganizationList merged = SolveDexOrganizationList.merge(list, SolveDexOrganizationList.from(org(3, "Other", "", "other"), org(4, "D", "", "other")));
        assertEquals(4, merged.size());
        assertEquals("Beta", merged.getFromOrgID(3).getName());
        // The merge order is not asserted, so the IDs are sorted before they are compared.
        assertEquals(List.of(1L, 2L, 4L), orgIDs(merged.remove(3L)).stream().sorted().toList());
        // Without IDs, names equal ignoring case are one organization.
        assertEquals(1, new HashSet<>(List.of(org(0, "Acme", "", "other"), org(0, "ACME", "", "other"))).size());
    }

    @Test
    void categoriesAndRegionProperties() {
        WKOrgCategories categories = new WKOrgCategories();
        // add refuses a category name that is already present, whether it is built in or was added
        // earlier.
        assertFalse(categories.add(0, "govlocal", "again"));
        assertTrue(categories.add(0, "airport", "Airports"));
        assertFalse(categories.add(0, "airport", "Airports"));
        // valueOf(null) gives a category that matches every organization.
        assertTrue(WKOrgCategories.valueOf(null).match(org(1, "A", "", "other")));
        assertTrue(WKOrgCategories.govlocal.newPredicate().test(org(1, "A", "", "GOVLOCAL")));

        SolveDexOrganization org = org(1, "A", "vic.au", "govlocal");
        Properties props = new Properties();
        props.setProperty("speedlimit", "60");
        // Properties are stored per region, and getLocalRegionProp looks them up under the
        // organization's own region, vic.au; a missing key or a region with no entry gives null.
        org.localRegionProps.setRegion("vic.au", props);
        assertEquals("60", org.getLocalRegionProp("speedlimit"));
        assertNull(org.getLocalRegionProp("other"));
        assertSame(props, org.localRegionProps.getRegion(GCFDomain.parse("vic.au")));
        assertNull(org.localRegionProps.getRegionProperty("nsw.au", "speedlimit"));
    }

    static SolveDexUser user(long id, String email, String last, String region, int status) {
        SolveDexUser user = new SolveDexUser(email);
        user.setUserID(id);
        user.lastName = last;
        user.setRegionID(region);
        // Status 1 marks a user as active for getActive, as the later assertions show; status 0
        // does not.
        user.timingEvents.registered.Status = status;
        return user;
    }

    @Test
    void usersByRegionRoleAndStatus() {
        SolveDexUserList list = new SolveDexUserList();
        list.add(user(1, "c@x.com", "Smith", "vic.au", 1));
        list.add(user(2, "b@x.com", "adams", "ca.us", 0));
        list.add(user(3, "a@x.com", "smith", "nsw.au", 1));
        list.add(user(4, null, "Zed", "au", 1));
        // Index 1 is user 2, who becomes manager of the gccrm application.
        list.get(1).apps.put("gccrm", SolveDexUserRoleEnum.manager);

        // Every user under au matches qld.au, the bare au included, while ca.us does not.
        assertEquals(List.of(1L, 3L, 4L), list.getFromRegion(GCFDomain.parse("qld.au")).toUserIDs());
        assertEquals(List.of(2L), list.getApplicationManagers("gccrm").toUserIDs());
        assertEquals(List.of(1L, 3L, 4L), list.getActive().toUserIDs());
        // User 4 is dropped here because its email is null.
        assertEquals(List.of(1L, 3L), list.getActiveWithEmail().toUserIDs());
        // Email lookup ignores case.
        assertEquals(3, list.getFirstWithEmail("A@X.COM").getUserID());
        // Same last name: by email.
        assertEquals(List.of(2L, 3L, 1L, 4L), list.sortByLastName().toUserIDs());
        SolveDexUserList noEmail = new SolveDexUserList();
        noEmail.add(user(6, "f@x.com", "Lee", "au", 1));
        noEmail.add(user(7, null, "Lee", "au", 1));
        // A null email sorts before a present one when the last names are equal.
        assertEquals(List.of(7L, 6L), noEmail.sortByLastName().toUserIDs());

        SolveDexUserList other = new SolveDexUserList();
        other.add(user(3, "dup@x.com", "Dup", "au", 0));
        other.add(user(5, "e@x.com", "E", "au", 0));
        // On the duplicate ID 3 the first list's user is kept, so the merge holds five users and
        // user 3 keeps its first email.
        SolveDexUserList merged = SolveDexUserList.merge(list, other);
        assertEquals(5, merged.size());
        assertEquals("a@x.com", merged.getUser(3).getEmail());
        // remove by ID returns true when the user was present.
        assertTrue(merged.remove(5));
        assertFalse(merged.contains(5));
    }
}
