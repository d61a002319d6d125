/*
 * Checks the key enums that set and get profile fields from text, the user name formats, how an
 * address region splits into country and state, one-time codes and their expiry, project roles and
 * permissions, member lists and per-organization project counts. Each setValue converts its text
 * for the field, and get returns the converted value.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import solvedex.traffic.formats.CountryCode;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ProfileAndRolesTest {

    @Test
    void userProfileKeysSetAndGet() throws Exception {
        SolveDexUser user = new SolveDexUser();
        UserProfileKeyEnum.firstname.setValue(user, "Jo");
        // Email is trimmed and lower-cased when it is set.
        UserProfileKeyEnum.email.setValue(user, " Jo@Example.COM ");
        UserProfileKeyEnum.addressid1.setValue(user, "12");
        // addressid reads the same field that hometownid sets, and its DB key is hometownid.
        UserProfileKeyEnum.hometownid.setValue(user, "34");
        assertEquals("Jo", UserProfileKeyEnum.firstname.get(user));
        assertEquals("jo@example.com", UserProfileKeyEnum.email.get(user));
        assertEquals(12L, UserProfileKeyEnum.addressid1.get(user));
        assertEquals(34L, UserProfileKeyEnum.addressid.get(user));
        assertEquals("hometownid", UserProfileKeyEnum.addressid.getDBKey());

        // dob accepts an ISO local date-time or a plain count of milliseconds; other text throws.
        UserProfileKeyEnum.dob.setValue(user, "1980-05-17T09:00");
        assertEquals(327369600000L, UserProfileKeyEnum.dob.get(user));
        UserProfileKeyEnum.dob.setValue(user, "1000");
        assertEquals(1000L, UserProfileKeyEnum.dob.get(user));
        assertThrows(Exception.class, () -> UserProfileKeyEnum.dob.setValue(user, "May 1980"));

        SolveDexOrganization org = new SolveDexOrganization();
        OrgProfileKeyEnum.name.setValue(org, "Acme");
        // A null latitude becomes 0.0, while a null for addressid1 throws NumberFormatException,
        // so the keys treat null differently.
        OrgProfileKeyEnum.latitude.setValue(org, null);
        OrgProfileKeyEnum.longitude.setValue(org, "144.5");
        OrgProfileKeyEnum.region.setValue(org, "vic.au");
        assertEquals("Acme", OrgProfileKeyEnum.name.get(org));
        assertEquals("orgname", OrgProfileKeyEnum.name.getDBKey());
        assertEquals(0.0, OrgProfileKeyEnum.latitude.get(org));
        assertEquals(144.5, OrgProfileKeyEnum.longitude.get(org));
        assertEquals("vic.au", OrgProfileKeyEnum.region.get(org).toString());
        assertThrows(NumberFormatException.class, () -> OrgProfileKeyEnum.addressid1.setValue(org, null));
    }

    @Test
    void userNamesInEveryFormat() {
        SolveDexUser user = new SolveDexUser("jo.citizen@example.com");
        user.setFullname("Jo", "Citizen");
        assertEquals("Jo Citizen", UserNameFormatEnum.firstlast.toString(user));
        // The abbreviated form keeps the first letter of the last name followed by a period; with
        // an empty last name only the first name is left.
        assertEquals("Jo C.", UserNameFormatEnum.firstlastabbrev.toString(user));
        assertEquals("Jo", UserNameFormatEnum.first.toString(user));
        assertEquals("Citizen", UserNameFormatEnum.last.toString(user));
        // Only the first character of the local part is kept before the domain; no user, or a user
        // with no email, gives null.
        assertEquals("j***@example.com", UserNameFormatEnum.emailobfuscated.toString(user));
        assertNull(UserNameFormatEnum.emailobfuscated.toString(null));
        assertNull(UserNameFormatEnum.emailobfuscated.toString(new SolveDexUser()));
        user.lastName = "";
        assertEquals("Jo", UserNameFormatEnum.firstlastabbrev.toString(user));
    }

    @Test
    void addressRegionCountryAndState() {
        // US_CA is lower-cased with the underscore made a dot, and the country is taken from the
        // last level, CA.
        SolveDexAddress address = new SolveDexAddress("US_CA");
        assertEquals("us.ca", address.getRegion());
        assertEquals(CountryCode.CA, address.getCountry());
        address.setRegion("ca.us");
        assertEquals(CountryCode.US, address.getCountry());
        // With two levels the state is the first level in upper case; a single level gives no
        // state.
        assertEquals("CA", address.getState());
        assertNull(new SolveDexAddress("au").getState());
        // A region whose last level is not a known country falls back to US, and so does a null
        // region.
        assertEquals(CountryCode.US, new SolveDexAddress("vic.zz").getCountry());
        assertEquals(CountryCode.US, new SolveDexAddress(null).getCountry());
    }

    @Test
    void oneTimeCodesAndProjectRoles() {
        long now = System.currentTimeMillis();
        OTPData open = new OTPData("123456");
        // The purpose is lower-cased, and the duration is given in milliseconds but read back in
        // minutes: 15 × 60,000 ms gives 15.
        open.setConfirmationType("Login", now, 15 * 60_000L);
        assertEquals("login", open.getPurpose());
        assertEquals(15, open.getDurationMinutes());
        assertEquals(ResourceAccessStatusEnum.open, open.status());
        OTPData expired = new OTPData("1");
        // Created two minutes ago with a one-minute duration, so the code has expired; setting
        // closedTime then makes it read Confirmed.
        expired.setConfirmationType("login", now - 120_000, 60_000);
        assertEquals("Expired", expired.getStatusStr());
        expired.closedTime = now;
        assertEquals("Confirmed", expired.getStatusStr());
        OTPDataList codes = new OTPDataList();
        codes.add(open);
        codes.add(expired);
        // since(now) keeps codes created at or after now, so the code created two minutes earlier
        // is left out.
        assertEquals(List.of(open), codes.since(now));

        assertTrue(ProjectUserRole.ProjectAnalyst.can(ProjectPermission.editprojectdata));
        assertTrue(ProjectUserRole.ProjectAnalyst.cannot(ProjectPermission.alterproject));
        assertTrue(ProjectUserRole.ProjectContact.permissions.isEmpty());

        ProjectUserInfoList members = new ProjectUserInfoList();
        for (long id = 1; id <= 3; id++) {
            ProjectUserInfo info = new ProjectUserInfo(id);
            info.role = id == 1 ? ProjectUserRole.ProjectManager : ProjectUserRole.ProjectViewer;
            members.add(info);
        }
        // Users 2 and 3 are viewers and user 1 is the manager.
        assertEquals(2, members.count(ProjectUserRole.ProjectViewer));
        assertEquals(1, members.getRole(ProjectUserRole.ProjectManager).get(0).getUserID());
        assertTrue(members.remove(2));
        assertEquals(List.of(1L, 3L), members.toUserIDs());

        ProjectSummaryForOrganization summary = new ProjectSummaryForOrganization();
        // getCountByUs(true) is 1 although two calls pass true, so the system status is left out;
        // active counts the active and planned projects, and inactive counts the lost one.
        summary.inc(true, 0, WKProjectStatusEnum.active);
        summary.inc(false, 0, WKProjectStatusEnum.planned);
        summary.inc(false, 0, WKProjectStatusEnum.lost);
        summary.inc(true, 0, WKProjectStatusEnum.system);
        assertEquals(1, summary.getCountByUs(true));
        assertEquals(2, summary.getCountActive());
        assertEquals(1, summary.getCountInactive());
    }
}
