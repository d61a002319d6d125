package solvedex.domod;

import java.util.function.Function;

public class RelayUrlSupplier implements Function<SolveDexOrganization, String> {
    private String serverOffset = "-relay.countsvc.example";
    private String offset = "/relay";

    public String getServer(String countryCode) {
        if (countryCode == null)
            return null;
        StringBuilder result = new StringBuilder("https://");
        result.append(countryCode.toLowerCase());
        result.append(serverOffset);
        return result.toString();
    }

    public String getRoot(String countryCode) {
        if (countryCode == null)
            return null;
        String sv = getServer(countryCode);
        StringBuilder result = new StringBuilder(sv);
        result.append(offset);
        return result.toString();
    }


    @Override
    public String apply(SolveDexOrganization organization) {
        if (organization == null)
            return null;
        return getRoot(organization.getCountryCode());
    }

    public String getSyncTUPIURL(String countryCode, String TSInstanceID) {
        return getRoot(countryCode) + "/synchtupi/devices/" + TSInstanceID;
    }

    /**
     * Builds on getServer, not getRoot, so the relay path is left out.
     */
    public String getVideosKLUDGEURL(String countryCode) {
        return getServer(countryCode) + "/videos";
    }


}
