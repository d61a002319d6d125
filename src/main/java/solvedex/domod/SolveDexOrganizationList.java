/*
 * Adds organization-specific lookups, filters, merging and sorting to a plain ArrayList of
 * organizations. Most filters return a new list, but remove and getFromRegion can return this same
 * list when nothing would change. Lookups scan linearly and match by org ID, name, region, country
 * or category.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.CountryCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SolveDexOrganizationList extends ArrayList<SolveDexOrganization> {
	private static final long serialVersionUID = 1L;

	public static SolveDexOrganizationList from(SolveDexOrganization... orgs) {
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		for (SolveDexOrganization org : orgs) {
			if (org != null)  result.add(org);
		}
		return result;
	}

	/**
	 * Returns this list itself when no entry has the ID. Otherwise it returns a new list without
	 * every matching entry, leaving this list unchanged. A call with an int argument resolves to
	 * ArrayList.remove(int index) instead.
	 */
	public SolveDexOrganizationList remove(long orgID) {
		boolean newList = false;
		for (SolveDexOrganization o : this) {
			if (o.getOrgID() == orgID) { newList = true;  break; }
		}
		if (!newList)  return this;
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		for (SolveDexOrganization o : this) {
			if (o.getOrgID() != orgID)  result.add(o);
		}
		return result;
	}
	
	/**
	 * The first organization seen for each org ID wins, across lists in argument order. The result
	 * follows HashMap iteration order, not input order. All organizations with ID 0 collapse into
	 * one.
	 */
	public static SolveDexOrganizationList merge(SolveDexOrganizationList... orgLists) {
		HashMap<Long, SolveDexOrganization> orgSet = new HashMap<>();
		for (Iterable<SolveDexOrganization> orgList : orgLists) {
			for (SolveDexOrganization org : orgList) {
				if (!orgSet.containsKey(org.getOrgID()))
					orgSet.put(org.getOrgID(), org);
			}
		}
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		result.addAll(orgSet.values());
		return result;
	}

	public List<Long> getOrgIDs() {
		List<Long> result = new ArrayList<>();
		for (SolveDexOrganization f : this) {
			result.add(f.getID());
		}
		return result;
	}

	public int getIndexOfName(String selectedName) {
		if (selectedName == null)  return -1;
		for (int i = 0; i < size(); i++) {
			SolveDexOrganization org = get(i);
			// Every organization scanned before a match must have a non-null name.
			if (org.getName().equalsIgnoreCase(selectedName))  {  return i;  }
		}
		return -1;
	}
	
	public List<GCFDomain> getRegions() {
		// Duplicate detection relies on GCFDomain's equals and hashCode. The final sort uses its
		// natural ordering.
		HashSet<GCFDomain> regions = new HashSet<>();
		for (SolveDexOrganization org : this) {
			regions.add(org.getRegion());
		}
		List<GCFDomain> result = new ArrayList<>();
		result.addAll(regions);
		Collections.sort(result);
		return result;
	}

	public SolveDexOrganizationList getFromRegion(GCFDomain region) {
		// A null or empty region means no filter, and the same list is returned rather than a
		// copy.
		if (region == null)  return this;
		if (region.numberOfLevels() == 0)  return this;
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		for (SolveDexOrganization org : this) {
			if (org.getRegion().equals(region))  result.add(org);
		}
		return result;		
	}

	/** Get organizations from this country. Unaffiliated are ignored. */
	public SolveDexOrganizationList getFromCountry(CountryCode country) {
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		for (SolveDexOrganization org : this) {
			SolveDexCountry c = org.getCountry();
			if (c == null)  continue;
			// Organizations whose country cannot be resolved were skipped above. The remaining
			// ones are matched by enum identity.
			if (c.getCountryCode() == country) {
				result.add(org);
			}
		}
		return result;
	}

	public SolveDexOrganizationList getFromCategory(WKOrgCategories.WKOrgCategory cat) {
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		for (SolveDexOrganization org : this) {
			if (cat.match(org))  result.add(org);
		}
		return result;		
	}

	public SolveDexOrganization getFromOrgID(long orgID) {
		for (SolveDexOrganization org : this) {  if (org.getOrgID() == orgID)  return org;  }
		return null;
	}

	/**
	 * An organization is added at most once, even if its category matches several arguments. A
	 * null category never matches.
	 */
	public SolveDexOrganizationList subList(String... categories) {
		SolveDexOrganizationList result = new SolveDexOrganizationList();
		for (SolveDexOrganization org : this) {
			for (String cat : categories) {
				if (cat.equals(org.category)) {
					result.add(org);  break;
				}
			}
		}
		return result;
	}

	public void sortByCategory() {
		Collections.sort(this, new SortOrganizationByCategory());
	}

	public void sortByName() {
		Collections.sort(this, new SortOrganizationByName());		
	}

	static class SortOrganizationByName implements Comparator<SolveDexOrganization> {
		@Override
		public int compare(SolveDexOrganization o1, SolveDexOrganization o2) {
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	}
	
	static class SortOrganizationByCategory extends SortOrganizationByName {
		@Override
		public int compare(SolveDexOrganization o1, SolveDexOrganization o2) {
			// Orders by category ignoring case, then by name for ties. Both categories must be
			// non-null.
			int value = o1.category.compareToIgnoreCase(o2.category);
			if (value == 0)  return super.compare(o1, o2);
			return value;
		}
	}
}
