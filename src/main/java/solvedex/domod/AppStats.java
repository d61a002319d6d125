/*
 * Holds the user and project counts for one application, plus its users per country code.
 */
package solvedex.domod;

import java.util.Map;

public class AppStats
{
    public final String ID;
    public int users;
    public int projects;
    public Map<String,Integer> countryusers;

    public AppStats(String appID)
    {
        this.ID=appID;
    }

    /**
     * A country code that is not in the map counts as zero users. countryusers must be assigned
     * first, because the constructor leaves it null.
     */
    public int getUsersInCountry(String countryCode)
    {
        if(this.countryusers.containsKey(countryCode))
        {
            return this.countryusers.get(countryCode);
        }
        return 0;
    }
}
