package solvedex.domod;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * App-level information for specific organizations
 */

public class OrgAppLinks implements Serializable {

    /**
     * The class is serialized, so changing this number breaks reading of stored instances.
     */
    private final static long serialVersionUID = 1L;

    private final SolveDexOrganization organization;
    /**
     * Supplied by the caller. A null result means the organization has no relay root, and both
     * relay links then return null.
     */
    private Function<SolveDexOrganization, String> toRelayUrl;

    public OrgAppLinks(SolveDexOrganization org, Function<SolveDexOrganization, String> toRelayUrl) {
        organization = org;
        this.toRelayUrl = toRelayUrl;
    }

    //<editor-fold desc="CRM">
    /**
     * Gets the local link to the CRM view for the organization. The organizationID is placed as a parameter
     * to control what the CRM will display.
     *
     * @return the local CRM link
     */
    public String getCRM() {
        return "/crm/secure/?pageid=systemadmin_index&changeorgid=" + organization.getOrgID();
    }
    //</editor-fold>

    /**
     * Gets the local relay server link for this organization.
     *
     * @return the gc app relay server, or null if no relay root exists
     */
    public String getRelay() {
        // Example: root "R" and org id 7 give "R/myorg/7".
        String root = toRelayUrl.apply(organization);
        if (root == null) return null;
        return root + "/myorg/" + organization.getOrgID();
    }

    /**
     * Gets the local relay server link for viewing tracking data from an organization.
     *
     * @return the gc app relay server, or null if no relay root or chain id exists
     */
    public String getRelayTracking(String chainID) {
        // The root is checked before the chain id, so a missing root always gives null even when a
        // chain id is given.
        String root = toRelayUrl.apply(organization);
        if (root == null) return null;
        if (chainID == null) return null;
        return root + "/tracking/" + chainID;
    }

    /**
     * Get the url/link to the public traffic interface.
     *
     * @return url for this org's service id traffic interface, or the general interface if no service id exists
     */
    public String getTUPI() {
        // Organizations whose region has no entry in the service-id map get the general traffic
        // interface.
        String s = gcTraffic.serviceID();
        if (s == null) return "https://solvedex.com/tupi/";
        return "https://solvedex.com/tupi/desktop/?s=" + s;
    }

    /**
     * Returns the address of the traffic server assigned to this organization, so that links
     * to it may easily be generated.
     *
     * @return the  url address to the traffic server, or null if no server exists
     */
    public String getTrafficServer() {
        if (gcTraffic.serviceID() == null) return null;
        // The region lookup runs twice here, once for the check and once for the address.
        return TrafficServerAddressingHelper.create(organization.getCountryCode(), gcTraffic.serviceID()).getServiceUrl();
    }

    /**
     * This runs during field initialisation, before the constructor assigns organization.
     * GCTrafficPublicInfo must therefore read parent.organization only later in its methods, never
     * in its own constructor.
     */
    final public GCTrafficPublicInfo gcTraffic = new GCTrafficPublicInfo(this);

    /**
     * When a data source for traffic counts is hosted on solvedex servers, its Service ID is stored.
     * The presentation layer can then reference this to display the appropriate traffic information page.
     * <p/>
     * This information is maintained in a static code structure (so a recompile is required to update it).
     * New server IDs should be added to the constructor of this static enclosed class
     */
    public static class GCTrafficPublicInfo implements Serializable {

        private final static long serialVersionUID = 1L;

        GCTrafficPublicInfo(OrgAppLinks parent) {
            this.parent = parent;

            // Keys must equal getRegion().toString() of the organization. Values are the service
            // ids placed into traffic URLs.
            serviceIDs.put("tas.au", "stategrowth");
            serviceIDs.put("vic.au", "vicroads");
            serviceIDs.put("nsw.au", "nsw-au");
            serviceIDs.put("wv.us", "wvdoh");
            serviceIDs.put("mn.us", "mndot");

        }

        private final Map<String, String> serviceIDs = new HashMap<>();
        private final OrgAppLinks parent;

        /**
         * Gets the service id (if any)
         *
         * @return null if one is not yet assigned
         */
        public String serviceID() {
            // Every category looks up the same region key. Null means the region has no hosted
            // service.
            if (WKOrgCategories.govlocal.match(parent.organization)) {
                return serviceIDs.get(parent.organization.getRegion().toString());
            } else if (WKOrgCategories.govstate.match(parent.organization)) {
                return serviceIDs.get(parent.organization.getRegion().toString());
            } else {
                return serviceIDs.get(parent.organization.getRegion().toString());
            }
        }

        /**
         * Generates the path of the first page to open on the traffic server for this organization.
         *
         * @return the path directly after the service id in the url
         */
        public String startURL() {
            // govlocal gives a station path built from the organization name, govstate gives "",
            // and any other category gives null.
            if (WKOrgCategories.govlocal.match(parent.organization)) {
                return "index/region/" + parent.organization.getName() + "/station";
            } else if (WKOrgCategories.govstate.match(parent.organization)) {
                return "";
            } else {
                return null;
            }
        }

        /**
         * Gets the url that will start an interface for public access to traffic data files.
         *
         * @return null if there is no service id or country code
         */
        public String getUrl() {
            if (serviceID() == null) return null;
            if (parent.organization.getCountryCode() == null) return null;
            // Example: a govstate organization in region "vic.au" gives ".../traffic/<country
            // code>/vicroads/", because startURL is empty; a null startURL gives the same.
            return "https://solvedex.com/traffic/" + parent.organization.getCountryCode() + "/" + serviceID() + "/" + Objects.toString(startURL(), "");
        }
    }
}
