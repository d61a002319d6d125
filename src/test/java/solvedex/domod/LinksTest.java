/*
 * Checks how links are built. Users, organizations and projects get links from their stored
 * online-service values. Account strings split into a service and a value, and each kind of object
 * has its own set of services. OrgAppLinks and TrafficServerAddressingHelper derive their paths
 * from an organization's region, category and name. All objects are built here with one shared
 * OnlineServiceWKParams, so the expected strings depend only on the values set in the test.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import solvedex.traffic.formats.LatLongCoordinate;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LinksTest {
    static final OnlineServiceWKParams PARAMS = new OnlineServiceWKParams();

    /**
     * Every organization made here has ID 7 and the same name, so only region and category change
     * between cases.
     */
    static SolveDexOrganization newOrg(String region, String category) {
        SolveDexOrganization org = new SolveDexOrganization();
        org.setOrgID(7);
        org.setName("Melbourne");
        org.setRegion(region);
        org.category = category;
        return org;
    }

    @Test
    void onlineServiceUrlsForUsersOrgsAndProjects() {
        SolveDexUser user = new SolveDexUser();
        user.onlineServices.put(OnlineServiceEnum.li, "jo");
        user.onlineServices.put(OnlineServiceEnum.xe, "c-1");
        assertEquals("https://www.linkedin.com/in/jo", OnlineServiceEnum.li.getUrl(user, PARAMS));
        assertEquals("https://go.xero.com/app/!S-2Om/contacts/contact/c-1/details", OnlineServiceEnum.xe.getUrl(user, PARAMS));
        // A service with no stored value for the object gives null instead of a partial link.
        assertNull(OnlineServiceEnum.fb.getUrl(user, PARAMS));

        SolveDexOrganization org = newOrg("vic.au", "govlocal");
        org.onlineServices.put(OnlineServiceEnum.tw, "acme");
        assertEquals("https://x.com/acme/", OnlineServiceEnum.tw.getUrl(org, PARAMS));

        SolveDexProject project = new SolveDexProject(1, null);
        project.onlineServices.put(OnlineServiceEnum.dc, "/channels/12/34/56");
        // For dc, a value starting with a slash keeps only its first three path parts, a bare
        // value is placed after a fixed segment, and a lone slash gives the base path; an object
        // of a kind dc does not serve gives null.
        assertEquals("https://discord.com/channels/12/34", OnlineServiceEnum.dc.getUrl(project, PARAMS));
        project.onlineServices.put(OnlineServiceEnum.dc, "34");
        assertEquals("https://discord.com/channels/993683505554915348/34", OnlineServiceEnum.dc.getUrl(project, PARAMS));
        project.onlineServices.put(OnlineServiceEnum.dc, "/");
        assertEquals("https://discord.com/channels/", OnlineServiceEnum.dc.getUrl(project, PARAMS));
        assertNull(OnlineServiceEnum.dc.getUrl(new ProductClass(), PARAMS));
    }

    @Test
    void accountsSplitAndServicesByKind() {
        // An account string splits at its first underscore into the service and the rest, so
        // dc_12_34 keeps 12_34 whole. A blank or missing rest becomes null, and an unknown service
        // throws.
        assertArrayEquals(new Object[] {OnlineServiceEnum.dc, "12_34"}, OnlineServiceEnum.splitAccountAndValue("dc_12_34"));
        assertArrayEquals(new Object[] {OnlineServiceEnum.fb, null}, OnlineServiceEnum.splitAccountAndValue("fb_ "));
        assertArrayEquals(new Object[] {OnlineServiceEnum.fb, null}, OnlineServiceEnum.splitAccountAndValue("fb"));
        assertThrows(IllegalArgumentException.class, () -> OnlineServiceEnum.splitAccountAndValue("zz_1"));

        assertTrue(OnlineServiceEnum.userValues().containsAll(List.of(OnlineServiceEnum.ta, OnlineServiceEnum.sk)));
        assertFalse(OnlineServiceEnum.userValues().contains(OnlineServiceEnum.du));
        // projectValues is compared as an exact list, so it must return these six services in this
        // order.
        assertEquals(List.of(OnlineServiceEnum.f1, OnlineServiceEnum.f2, OnlineServiceEnum.gg, OnlineServiceEnum.dc,
                OnlineServiceEnum.ge, OnlineServiceEnum.py), OnlineServiceEnum.projectValues());
        assertTrue(OnlineServiceEnum.orgValues().contains(OnlineServiceEnum.ef));
        assertFalse(OnlineServiceEnum.sk.isActive(new SolveDexUser()));
    }

    @Test
    void organizationAppLinks() {
        SolveDexOrganization org = newOrg("vic.au", "govlocal");
        OrgAppLinks links = new OrgAppLinks(org, new RelayUrlSupplier());
        // The CRM link is a relative path that carries the org ID. Relay links start from a
        // country-prefixed host taken from the au region, and a null tracking ID gives null.
        assertEquals("/crm/secure/?pageid=systemadmin_index&changeorgid=7", links.getCRM());
        assertEquals("https://au-relay.countsvc.example/relay/myorg/7", links.getRelay());
        assertEquals("https://au-relay.countsvc.example/relay/tracking/c9", links.getRelayTracking("c9"));
        assertNull(links.getRelayTracking(null));
        assertEquals("https://solvedex.com/tupi/desktop/?s=vicroads", links.getTUPI());
        assertEquals("https://au-trafficserver.countsvc.example/vicroads", links.getTrafficServer());
        // For a govlocal org the traffic link goes down to the stations of the region named by the
        // org's name. A govstate org, and a leisure org in the same region, get only the service's
        // root path.
        assertEquals("https://solvedex.com/traffic/au/vicroads/index/region/Melbourne/station", links.gcTraffic.getUrl());

        OrgAppLinks state = new OrgAppLinks(newOrg("mn.us", "govstate"), new RelayUrlSupplier());
        assertEquals("https://solvedex.com/traffic/us/mndot/", state.gcTraffic.getUrl());
        // A US region gets the shared trafficserver host instead of a country-prefixed one, the
        // same host a null country gets.
        assertEquals("https://trafficserver-trafficserver.countsvc.example/mndot", state.getTrafficServer());
        assertEquals("https://solvedex.com/traffic/au/vicroads/", new OrgAppLinks(newOrg("vic.au", "leisure"), new RelayUrlSupplier()).gcTraffic.getUrl());

        OrgAppLinks none = new OrgAppLinks(newOrg("", "leisure"), new RelayUrlSupplier());
        // An empty region leaves the relay, traffic server and traffic links null, while the TUPI
        // link falls back to its base path with no query.
        assertNull(none.getRelay());
        assertEquals("https://solvedex.com/tupi/", none.getTUPI());
        assertNull(none.getTrafficServer());
        assertNull(none.gcTraffic.getUrl());
    }

    @Test
    void trafficServerUrls() {
        // The org name is lower-cased into the base path, and the country picks the host.
        TrafficServerAddressingHelper helper = TrafficServerAddressingHelper.create("AU", "VicRoads");
        String base = "https://au-trafficserver.countsvc.example/vicroads";
        assertEquals(base, helper.getServiceUrl());
        // Count-server lookups go under public/countserver and road-network lookups under
        // 10/roadnetwork, each followed by index/<geotype>/<name>/<object> or
        // counts/station/<id>/survey.
        assertEquals(base + "/public/countserver/index/region/vic/group", helper.getProjectsInRegion("vic").toString());
        assertEquals(base + "/public/countserver/index/region/vic/station", helper.getStationsInRegion("vic").toString());
        assertEquals(base + "/10/roadnetwork/index/region/vic/route", helper.getRoutesInRegion("vic").toString());
        assertEquals(base + "/10/roadnetwork/index/route/M1/segment", helper.getRoute("M1").toString());
        assertEquals(base + "/10/roadnetwork/index/region/vic/intersection", helper.getIntersectionsInRegion("vic").toString());
        assertEquals(base + "/public/countserver/index/station/S1/coverage", helper.getStation("S1").toString());
        assertEquals(base + "/public/countserver/counts/station/55/survey", helper.getOneSurvey(55).toString());
        assertEquals(base + "/public/surveyphoto.jsp?surveyid=55", helper.getSurveyRetrieveEndpoint(55).toString());
        // The query parameters may come in either order, so both orders of source and wid are
        // accepted.
        assertTrue(helper.getTSJSONExportExec("x").matches(java.util.regex.Pattern.quote(base + "/exportexec.jsp?") + "(source=json&wid=x|wid=x&source=json)"));

        // The test reads the query parameters straight from KludgeURL's map; with a null second
        // argument they still hold cs=station and projectid=13.
        TrafficServerAddressingHelper.KludgeURL export = helper.getExportSurveysInProjectAsURL(13, null);
        assertEquals("station", export.params.get("cs"));
        assertEquals("13", export.params.get("projectid"));
        assertEquals("surveysinregiongcfm", helper.getGCFMImportScriptForSurveys(13).params.get("wid"));
        assertFalse(helper.getExportStubForMESC("mesc", null, null).params.containsKey("starting"));
        LatLongCoordinate c = new LatLongCoordinate();
        c.setLatLng(-37.5, 144.25);
        assertTrue(helper.getClosestSurvey(c, 3).contains("lat=-37.5"));

        // The override replaces the computed host, while the lower-cased name and the 10 segment
        // still follow it.
        helper.setOverrideServerUrl("http://localhost:8080");
        assertEquals("http://localhost:8080/vicroads/10", helper.getTS10ServiceUrl());
        assertEquals("https://trafficserver-trafficserver.countsvc.example/x", TrafficServerAddressingHelper.create((String) null, "X").getServiceUrl());
    }
}
