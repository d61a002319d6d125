package solvedex.domod;

import solvedex.traffic.formats.CoordinateObject;
import solvedex.traffic.formats.CountryCode;
import solvedex.traffic.formats.LatLongCoordinate;

import java.io.Serializable;

/**
 * for connections and identifying
 * Serializable to aid transfer to clients and collections
 */
public class SolveDexCountry implements Serializable, Comparable<SolveDexCountry>, CoordinateObject {
    private static final long serialVersionUID = 1L;

    /**
     * may be just the country code,
     * or a longer region ending in the country code
     *
     * @param region
     * @return null if no country code could be found
     */
    public static SolveDexCountry fromRegion(String region) {
        // silent fail instance
        if (region == null) {
            return null;
        } else if (region.length() == 0) {
            return null;
        } else if (region.length() < 2) {
            return null;
        } else {
            String trimmed = region.trim();
            if (trimmed.length() < 2) {
                return null;
            }
            // This is the upper-cased country code, e.g. "au" becomes "AU".
            String id = trimmed.substring(trimmed.length() - 2).toUpperCase();
            CountryCode cc = null;
            try {
                cc = CountryCode.valueOf(id);
            } catch (Exception e) {
                // allow null
            }
            if (cc == null) {
                return null;
            }
            return new SolveDexCountry(cc);
        }
    }

    /**
     * One shared instance; its public users and orgs counts are seen by every caller of US().
     */
    private static SolveDexCountry US = new SolveDexCountry(CountryCode.US);

    public static SolveDexCountry US() {
        return US;
    }

    public int users, orgs;

    private CountryCode code;

    public SolveDexCountry(CountryCode c) {
        // Only checked when assertions are enabled.
        assert c != null;
        this.code = c;
    }

    public String getID()
    { return this.code.name();
    }

    @Override
    public String toString() {
        return getID();
    }

    public CountryCode getCountryCode() {
        return this.code;
    }

    public String getTitle() {
        return this.code !=null?this.code.en:null;
    }

    public String getCurrency() {
        return this.code !=null?this.code.getCurrency():null;
    }

    public final LatLongCoordinate coordinate=new LatLongCoordinate();

    /**
     * The country's own coordinate is preferred when it is set; otherwise this instance's
     * coordinate field is returned.
     */
    public LatLongCoordinate getCoordinate() {
        if(this.code !=null)
        {
            LatLongCoordinate ll = this.code.getCoordinate();
            if (ll.isSet()) {
                return ll;
            }
        }
        return this.coordinate;
    }

    /**
     * so sorted by ID
     * @param o
     * @return
     */
    @Override
    public int compareTo(SolveDexCountry o) {
        // Orders by the code's constant name, alphabetically.
        return getID().compareTo(o.getID());
    }

}
