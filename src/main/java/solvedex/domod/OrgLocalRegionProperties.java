/*
 * Keeps one Properties set per region key and looks up single values by region and property name.
 * Lookups go through getRegion, so a region that was never set gives null from both getRegion and
 * getRegionProperty instead of throwing.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Contains regional information for retreival on a regional basis
 */
public class OrgLocalRegionProperties implements Serializable {

    private final static long serialVersionUID = 1L;

    private final Map<String, Properties> propsByRegion = new HashMap<>();

    public String getRegionProperty(final String regionID, final String propName) {
        final Properties p = getRegion(regionID);
        if (p == null) return null;
        return p.getProperty(propName);
    }

    public Properties getRegion(final String regionID) {
        return propsByRegion.get(regionID);
    }

    public Properties getRegion(GCFDomain region) {
        return getRegion(region.toString());
    }

    public Set<String> getRegions() {
        return propsByRegion.keySet();
    }

    public void setRegion(final String regionID, final Properties props) {
        propsByRegion.put(regionID, props);
    }

    /**
     * Replaces every region with the other holder's entries; only the map entries are copied, so
     * both holders then share the same Properties objects and an edit through one shows in the
     * other.
     */
    public void copyFrom(OrgLocalRegionProperties regionProperties) {
        propsByRegion.clear();
        propsByRegion.putAll(regionProperties.propsByRegion);
    }

    public int size() {
        return propsByRegion.size();
    }
}
