package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.CountryCode;
import solvedex.traffic.formats.LatLongCoordinate;

public class SolveDexAddress extends GCAbstractObjectType
{
    private static final long serialVersionUID = 1L;


    public SolveDexAddress(String domainID)
    {
        super(GCObjectTypeEnum.address);
        // A null domainID leaves region null, so getRegion returns null and getCountry falls back
        // to US.
        this.setRegion(domainID);
    }

    /***
     * country and regional divisions, like us.ca
     * delimiters _ are accepted in place of .
     */
    protected GCFDomain region;

    // hold onto input text
    private String fullText;

    public void setRegion(String codeLwr)
    {
        if(codeLwr!=null) {
            // Lower-cased, with _ turned into ., before parsing, so "US_CA" is parsed as "us.ca".
            this.region = GCFDomain.parse(codeLwr.toLowerCase().replace('_', '.'));
        }
    }

    public String getRegion()
    { return region!=null?region.toString():null;
    }

    /**
     *
     * @return country, like US, AU, or US when it can't be resolved
     */
    public CountryCode getCountry()
    {
        // Any failure, including a null region or an unknown top level, falls back to US.
        try {
            return CountryCode.valueOf(region.getTopLevel().toUpperCase());
        }
        catch (Exception e)
        {
            return CountryCode.US;
        }
    }

    /**
     * US states, upper case
     */
    public String getState()
    {
        // Any failure, such as a null region, gives null instead of throwing.
        try {
            return region.getLevel(1).toUpperCase();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * for contrast with parsed structured form
     **/
    public String getFullText()
    { return this.fullText;
    }

    public void setText(String value)
    {
        this.fullText=value;
    }

    @Override
    public String getName() {
        // The name is just the numeric ID as text.
        return Long.toString(super.getID());
    }

    @Override
    public String getDescription() {
        return getFullText();
    }

    /**
     * Final, so getCoordinate always returns the same object and callers change it in place.
     */
    public final LatLongCoordinate coordinate=new LatLongCoordinate();

    public LatLongCoordinate getCoordinate() {
        return this.coordinate;
    }

    public String toString()
    {
        return this.getFullText();
    }

}
