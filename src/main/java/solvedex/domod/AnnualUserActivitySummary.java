/*
 * Tracks one year of user activity as twelve monthly summaries, created empty up front, along with
 * the countries the summary covers. Callers pick the month either as a 0-based index or from a
 * timestamp. getAppsIDs merges the app IDs seen across all months.
 */
package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnnualUserActivitySummary implements Serializable
{
    private static final long serialVersionUID = 1L;
    public final int year;

    // one summary per month, January at index 0
    public final UserActivitySummary[] month;
    public final List<SolveDexCountry> countries;

    public AnnualUserActivitySummary(int year, SolveDexCountry c)
    {
        // The single-country form builds its own ArrayList so that countries can be appended to.
        this(year,new ArrayList<SolveDexCountry>());
        countries.add(c);
    }

    public AnnualUserActivitySummary(int year, List<SolveDexCountry> c)
    {
        this.year = year;
        // The given list is stored as is, so later changes by the caller show up here.
        countries= c;

        month=new UserActivitySummary[12];
        for( int m=0;m<12;m++)
        {
            month[m]=new UserActivitySummary();
        }
    }

    /**
     * monthJanEq0 must be 0 to 11; any other value throws ArrayIndexOutOfBoundsException.
     */
    public void incUniqueUserInApp(long userID, int monthJanEq0, String appID, String countryCode)
    {
        month[monthJanEq0].incUniqueUserInApp(userID,appID,countryCode);
    }

    public void inc(long userID, long time, String appID, String countryCode)
    {
        // The month index comes from RawFmtUtils.getMonth and must fall within 0 to 11 for the
        // lookup below.
        int m=RawFmtUtils.getMonth(time);
        month[m].incUniqueUser(userID,appID,countryCode);
    }

    public Set<String> getAppsIDs()
    {
        HashSet<String> result=new HashSet<>();
        for( UserActivitySummary ua : this.month)
        {
            result.addAll(ua.getAppsIDs());
        }
        return result;
    }

}
