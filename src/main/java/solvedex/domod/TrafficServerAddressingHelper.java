package solvedex.domod;

import solvedex.gcfuri.protocol.GCFCountsSurveyUri;
import solvedex.gcfuri.protocol.GCFIndexCoverageUri;
import solvedex.gcfuri.protocol.GCFIndexRelatedUri;
import solvedex.gcfuri.protocol.GCFUri;
import solvedex.traffic.formats.CountryCode;
import solvedex.traffic.formats.GeoType;
import solvedex.traffic.formats.LatLongCoordinate;

import java.util.HashMap;
import java.util.Map;

/**
 * A source of help to construct the components that make up a 'legacy' server.
 * <ul>
 * <li>server sub-domain</li>
 * <li>service id</li>
 * </ul>
 * <p>
 * <em>TODO</em>
 * <p>
 * A set of known country-code servers are maintained in, for example, SolveDexConstants. This data
 * would arguably be better maintained here.
 */
public class TrafficServerAddressingHelper extends TrafficServerAddressingComponents {

    // for local development
    private String overrideServerUrl;

    /**
     * When set, getServerUrl returns this value unchanged for every endpoint, bypassing the
     * sub-domain.
     */
    public void setOverrideServerUrl(String value) {
        overrideServerUrl = value;
    }

    /**
     * Private so that instances only come from create, which normalises both values.
     */
    private TrafficServerAddressingHelper(String subdomain, String serviceID) {
        serverSubdomain = subdomain;
        this.serviceID = serviceID;
    }

    private static final String DEFAULT_DOMAIN = "trafficserver";

    /**
     * Uses the organization's country code as the sub-domain; a null organization throws.
     */
    public static TrafficServerAddressingHelper create(SolveDexOrganization supplierOrg, String serviceID) {
        return create(supplierOrg.getCountryCode(), serviceID);
    }

    /**
     * A null sub-domain, or any value other than AU's, falls back to DEFAULT_DOMAIN. serviceID is
     * lower-cased and must not be null.
     */
    public static TrafficServerAddressingHelper create(String subdomain, String serviceID) {
        // may also be that there is a new service that requires a different sub-domain
        //
        if (subdomain == null) {
            subdomain = DEFAULT_DOMAIN;
        } else {
            // For the time being it is probably better to validate the sub-domain. But probably easy enough to support
            // server changes like trafficserver.
            subdomain = subdomain.toLowerCase();
            // Only AU keeps its own sub-domain. Example: "AU" gives "au", while "US" gives
            // "trafficserver".
            if (!subdomain.equals(CountryCode.AU.name().toLowerCase())) {
                subdomain = DEFAULT_DOMAIN;
            }
        }
        return new TrafficServerAddressingHelper(subdomain, serviceID.toLowerCase());
    }

    @Override
    public String toString() {
        return getServiceUrl();
    }

    public String getServiceUrl() {
        return getServerUrl() + "/" + serviceID;
    }


    // The first request for Survey file used in JS compression. May need this for more than surveys.
    public String getTS10ServiceUrl() {
        // Same as getServiceUrl plus "/10"; road-network requests are built on this URL.
        return getServerUrl() + "/" + serviceID + "/10"; // for example - /cttprms/10/
    }

    /**
     * Returns the override server URL when set, otherwise the server for the sub-domain.
     */
    public String getServerUrl() {
        // Paths are appended after a '/', so an override that ends in '/' produces a doubled
        // slash.
        if (overrideServerUrl != null)
            return overrideServerUrl;

        // common for https? But may also be server that does not use https.

        return "https://" + serverSubdomain + "-" + "trafficserver" + ".countsvc.example";
    }

    public String getProjectSurveyScheduleUI(long projectID) {
        return getServiceUrl() + "/ip.jsp?actionid=surveyschedule&querytype=byproject&projectid=" + projectID;
    }

    public String getExportSurveysInProject(long projectID, String sourceOfCoordinate) {
        return getExportSurveysInProjectAsURL(projectID, sourceOfCoordinate).toString();
    }

    public KludgeURL getSurveyFieldActionEndpoint(long surveyID) {
        // note: in Traffic service it is historically called "surveyphoto" even though it is the general file endpoint
        // LUNA will use it directly.
        return new KludgeURL(getServiceUrl() + "/public/surveyphoto.jsp?surveyid=" + surveyID);
    }
    /**
     * Produces the same URL as getSurveyFieldActionEndpoint; only the caller's use differs.
     */
    public KludgeURL getSurveyRetrieveEndpoint(long surveyID) {
        // note: in Traffic service it is historically called "surveyphoto" even though it is the general file endpoint
        // LUNA will retrieve using java.client - and then present it to UI.
        return new KludgeURL(getServiceUrl() + "/public/surveyphoto.jsp?surveyid=" + surveyID);
    }


    /**
     * Projects and stations go to the count server, while routes, segments and intersections go to
     * the road-network server under "/10".
     */
    public KludgeURL getProjectsInRegion(String regionName) {
        GCFIndexRelatedUri uri = new GCFIndexRelatedUri(GeoType.region, regionName, GeoType.group);
        return getCountServer(uri);
    }

    public KludgeURL getRoutesInRegion(String regionName) {
        GCFIndexRelatedUri uri = new GCFIndexRelatedUri(GeoType.region, regionName, GeoType.route);
        return getRoadNetworkServer(uri);
    }


    public KludgeURL getRoute(String routeName) {
        GCFIndexRelatedUri uri = new GCFIndexRelatedUri(GeoType.route, routeName, GeoType.segment);
        return getRoadNetworkServer(uri);
    }


    public KludgeURL getIntersectionsInRegion(String regionName) {
        // complication
        GCFIndexRelatedUri uri = new GCFIndexRelatedIntersectionsUri(GeoType.region, regionName);
        return getRoadNetworkServer(uri);
    }

    /**
     * Passes no related GeoType to the parent and supplies the related name "intersection" itself.
     */
    static class GCFIndexRelatedIntersectionsUri extends GCFIndexRelatedUri {

        public GCFIndexRelatedIntersectionsUri(GeoType gt, String name) {
            super(gt, name, null);
        }

        public String getRelatedObjectName() {
            return "intersection";
        }
    }
    public KludgeURL getStationsInRegion(String regionName) {
        GCFIndexRelatedUri uri = new GCFIndexRelatedUri(GeoType.region, regionName, GeoType.station);
        return getCountServer(uri);
    }

    public KludgeURL getStation(String stationID) {
        GCFIndexCoverageUri uri = new GCFIndexCoverageUri(GeoType.station, stationID);
        return getCountServer(uri);
    }

    /**
     * The survey ID is passed as text together with GeoType.station.
     */
    public KludgeURL getOneSurvey(long surveyID) {
        // note: what reason for this? Perhaps it is cheaper to obtain TSIUnit for user verification.
        // Implementation was lifted from LUNA - this is kind-of a rough sense of where the function should be placed
        // But a start. Also because the development may well be easier if has a UI to help route model for
        // Traffic Service development.  Will leave if for the moment
        GCFCountsSurveyUri uri = new GCFCountsSurveyUri(GeoType.station, Long.toString(surveyID));
        return getCountServer(uri);
    }

    /**
     * Count queries hang off the service URL under "/public/countserver/".
     */
    public KludgeURL getCountServer(GCFUri uri) {
        return new KludgeURL(getServiceUrl() + "/public/countserver/" + uri.toURIPathString());
    }

    /**
     * Road-network queries hang off the "/10" URL rather than the plain service URL.
     */
    public KludgeURL getRoadNetworkServer(GCFUri uri) {
        return new KludgeURL(getTS10ServiceUrl() + "/roadnetwork/" + uri.toURIPathString());
    }

    /**
     * Every export URL starts at exportexec.jsp with a source parameter, and callers add the rest.
     */
    private KludgeURL newExportExecURL(String source) {
        KludgeURL result = new KludgeURL(getServiceUrl() + "/exportexec.jsp");
        result.addParam("source", source);
        return result;
    }

    /**
     * Invokes <code>exportexec.jsp</code> of the service.
     */
    public KludgeURL getExportStubForMESC(String source, String gcid, String starting) {

        // gcid is always added; when it is null it prints as "gcid=" with no value.
        KludgeURL result = newExportExecURL(source);
        result.addParam("gcid", gcid);
        // starting is left out entirely when null, unlike gcid.
        if (starting != null) {
            result.addParam("starting", starting);
        }
        return result;
    }

    public KludgeURL getGCHeadersForVehicle(String vehicleID, String starting) {
        KludgeURL result = newExportExecURL("mesc_sequence"); // note: this is called 'source' BUT WE WILL NOT HAVE TO USE
        result.addParam("vehid", vehicleID);
        if (starting != null) {
            result.addParam("starting", starting);
        }
        // Always asks for f=GCF.
        result.addParam("f", "GCF");
        return result;
    }

    /**
     * When looking for activity in a country, the aim is to obtain Surveys via JSP in TrafficService.
     * This is mainly because mobile development may require a fully-set surveyID object, and surveyID for the server is then known.
     */
    public KludgeURL getExportSurveysInProjectAsURL(long projectID, String sourceOfCoordinate) {
        // Example: source=json&wid=surveysinproject&qt=byprojectid&projectid=13&cs=station  - qt is for 'query-type'
        KludgeURL result = newExportExecURL("json");

        result.addParam("wid", "surveysinproject"); // surveys in a project - which is also implied
        result.addParam("qt", "byprojectid"); // as opposed to bydeviceid
        result.addParam("projectid", Long.toString(projectID));
        // unless expressly requested - good to have coordinate.
        if (sourceOfCoordinate == null) {
            // Because of this default, cs is always sent.
            sourceOfCoordinate = "station"; // default anyway
        }
        result.addParam("cs", sourceOfCoordinate);
        return result;
    }

    /**
     * Generates a URL for a JSON export of the given <code>wid</code>.
     */
    public String getTSJSONExportExec(String wid) {
        // A null wid prints as "wid=" with no value.
        KludgeURL result = newExportExecURL("json");
        result.addParam("wid", wid);
        return result.toString();
    }

    public String getClosestSurvey(LatLongCoordinate centroid, int days) {
        KludgeURL result = newExportExecURL("json");

        result.addParam("wid", "closestsurvey");
        // use addParam for Double - usually stack assumes that an int or float will be used
        result.addParam("lat", centroid.getLatitude());
        result.addParam("lng", centroid.getLongitude());
        result.addParam("days", days);
        return result.toString();
    }

    /**
     * A base URL plus query parameters. Keys are unique, so adding a key again replaces its value.
     * Values are appended as given, without encoding.
     */
    public static class KludgeURL {
        public final String serverAndPath;
        /**
         * A HashMap, so the parameter order in toString is unspecified. The map is public and
         * mutable, and later entries still show up in toString.
         */
        public final Map<String,String> params = new HashMap<>();
        // Maybe bring it up to construct time in company with creation functions
        private KludgeURL(String sap) {
            this.serverAndPath = sap;
        }

        /**
         * Private, but reachable from the enclosing helper, which builds all parameters.
         */
        private void addParam(String key, String value) {
            params.put(key, value);
        }
        private void addParam(String key, double value) {
            params.put(key, Double.toString(value));
        }
        private void addParam(String key, int value) {
            params.put(key, Integer.toString(value));
        }

        public String toString() {
            StringBuilder result = new StringBuilder(serverAndPath);
            int i = 0;
            for (Map.Entry<String,String> e : params.entrySet()) {
                // The first entry gets '?' and the rest get '&', so serverAndPath must not already
                // carry a query string.
                result.append(i==0 ? '?' : '&');
                i++;
                result.append(e.getKey());
                result.append('=');
                // A null value prints as "key=" with nothing after it.
                if (e.getValue() != null)
                    result.append(e.getValue());
            }
            return result.toString();
        }
    }

    // this is novel - show in LUNA
    public KludgeURL getGCFMImportScriptForSurveys(long projectID) {

        // Built directly rather than through newExportExecURL; with source "json" the result is
        // the same.
        KludgeURL result = new KludgeURL(getServiceUrl() + "/exportexec.jsp");
        result.addParam("source", "json");
        result.addParam("wid", "surveysinregiongcfm"); // groups do not align to projects ...
        result.addParam("addobs","true");
        result.addParam("groupname", Long.toString(projectID)); // ... EVEN WITH /ExportExecOp.java approximation!!

        return result;
    }

    public KludgeURL GCFMImportScriptForCCSValidation(long projectID) {

        KludgeURL result = new KludgeURL(getServiceUrl() + "/exportexec.jsp");
        result.addParam("source", "json");
        result.addParam("wid", "ccsvalidationgcfm"); // groups do not align to projects ...
        result.addParam("projectid", Long.toString(projectID)); // ... EVEN WITH /ExportExecOp.java approximation!!

        return result;
    }


}
