/*
 * Holds one organization's descriptive fields, its HQ user, its hierarchical region, its
 * coordinate and several small value holders. Identity comes from the inherited uniqueID, exposed
 * as the org ID. Nested objects are final and created in the constructor, so callers and the JSON
 * converter change them in place rather than replacing them. Equality uses the ID when both sides
 * have a positive one, and otherwise the name.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.CountryCode;
import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.RawFmtUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Record containing company general information including geographic location
 * information and internal identifiers.
 */
public class SolveDexOrganization extends GCAbstractObjectType {	
	private static final long serialVersionUID = 2L;
	
	public final LatLongCoordinate coordinate;
	private String name;
	public final OrgLocalRegionProperties localRegionProps;
	public final List<String> departmentNames;
	public final ParentOrg parent;
	public String category;
	private String description;
	public String emailDomainName;
	public String website;
	/** Organization national code. */
	public String natcode;
	public void setOrgID(long value) {  this.uniqueID = value;  }
	public long getOrgID() {  return uniqueID;  }
	/**
	 * Looks up the property under the organization's full region string, for example every level
	 * of the domain joined, not just the country.
	 */
	public String getLocalRegionProp(String propName) {  return localRegionProps.getRegionProperty(region.toString(), propName);  }
	public LatLongCoordinate getCoordinate() {  return coordinate;  }
	@Override
	public String getDescription() {  return description;  }
	public void setDescription(String value) {  this.description = value;  }
	public int creditScore = 0;
	public final AnnualValue population;
	public final GeoDimensions geoDimensions;
	public final SolveDexBankSummary bankSummary;
	public String responsibilities;
	public String logo;
	public int foundedYear;
	// Hierarchical region domain; the top level is the country code.
	private final GCFDomain region;
	private final SolveDexUser HQ = new SolveDexUser();
	public final OnlineServices onlineServices;
	public final EntityTagSet.EntityTagList tags;
	/** Business can have purchaser and/or supplier roles. */
	public final SolveDexOrganizationRoles roles;

	public SolveDexOrganization() {
		super(GCObjectTypeEnum.org);
		// The HQ user always starts with the admin occupation, before any ID or email is assigned.
		HQ.prefs.setOccupation(SolveDexUserOccupationEnum.admin.name());
		coordinate = new LatLongCoordinate();
		localRegionProps = new OrgLocalRegionProperties();
		departmentNames = new ArrayList<>();
		region = new GCFDomain();
		onlineServices = new OnlineServices();
		roles = new SolveDexOrganizationRoles();	
		parent = new ParentOrg();
		population = new AnnualValue();
		geoDimensions = new GeoDimensions();
		bankSummary = new SolveDexBankSummary();
		tags = new EntityTagSet.EntityTagList();
	}

	@Override
	public String getName() {  return name;  }
	public void setName(String value) {  this.name = value;  }
	public GCFDomain getRegion() {  return region;  }

	/**
	 * Copies the parsed domain into the existing final region object, so references obtained
	 * earlier from getRegion see the new value.
	 */
	public void setRegion(String value) {
		GCFDomain newValue = GCFDomain.parse(value);
		region.copyFrom(newValue);
	}

	public String getCountryCode() {
		return region.numberOfLevels() > 0 ? region.getTopLevel() : null;
	}

	/**
	 * Returns null both when the region has no levels and when SolveDexCountry.fromRegion throws
	 * for the top-level code.
	 */
	public SolveDexCountry getCountry() {
		String code = getCountryCode();
		if (code == null)  return null;
		try {
			return SolveDexCountry.fromRegion(code);
		} catch (Exception e) {
			return null;
		}
	}

	/** Country code of this organization's country, or null if it is unknown. */
	public CountryCode getCountryCodeEnum() {
		SolveDexCountry c = getCountry();
		return c != null ? c.getCountryCode() : null;
	}

	/** Set by calling {@link #setHQUser(long, String, String)}. */
	public SolveDexUser getHQ() {
		// Stamps the current org ID on every call, so the HQ user follows later setOrgID changes
		// without a separate update.
		HQ.orgID = getOrgID();
		return HQ;
	}

	public boolean setHQUser(long userID, String email, String phoneOffice) {
		// For example, setHQUser(0, null, "555") returns false and leaves the HQ user untouched.
		// setHQUser(0, "a@b", null) succeeds and clears the phone.
		if (userID <= 0 && email == null) return false;
		getHQ().setEmail(email);
		getHQ().setUserID(userID);
		getHQ().setPhoneOffice(phoneOffice);
		return true;
	}

	/**
	 * Replaces rather than adds tags. The value is split on spaces and each part is trimmed. Each
	 * tag records the org ID current at call time, so setOrgID should run first.
	 */
	public void addTags(String value) {
		tags.clear();
		if (value == null)  return;
		String[] t = RawFmtUtils.split(value, ' ');
		for (String tgValue : t) {
			EntityTagSet.EntityTag et = new EntityTagSet.EntityTag(getOrgID(), GCObjectTypeEnum.org, tgValue.trim(), 0L);
			tags.add(et);
		}
	}
	
	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)  return true;
		if (other == null)  return false;
		if (!(other instanceof SolveDexOrganization otherOrg))  return false;
		// The IDs decide only when both are positive. For example, IDs 5 and 0 with the same name,
		// ignoring case, compare as equal through the name branch.
		if (getOrgID() > 0 && otherOrg.getOrgID() > 0)
			return getOrgID() == otherOrg.getOrgID();
		// Reaching this line requires this organization's name to be non-null.
		return name.equalsIgnoreCase(otherOrg.name);
	}

	@Override
	public int hashCode() {
		// Uses the ID when it is positive, otherwise the name ignoring case, as equals compares it;
		// the name must not be null.
		if (getOrgID() > 0) return Long.hashCode(getOrgID());
		return name.toLowerCase(Locale.ROOT).hashCode();
	}

	public static class GeoDimensions implements Serializable {
		private static final long serialVersionUID = 2L;
		public long areaID;
		public final AnnualValue areaSqKm = new AnnualValue();
		public final AnnualValue roadsKm = new AnnualValue();
	}

	public static class SolveDexBankSummary implements Serializable {
		private static final long serialVersionUID = 1L;
		public int minBalanceCents = 0;
		public int balanceCents;
	}

	public static class AnnualValue implements Serializable {
		private static final long serialVersionUID = 1L;
		public int value;
		public int year;

		@Override
		public String toString() {
			return Integer.toString(value);
		}
	}
	
	public static class ParentOrg implements Serializable {
		private static final long serialVersionUID = 1L;
		private long ID;
		public void setOrgID(long value) {  this.ID = value;  }
		public long getOrgID() {  return ID;  }
		/** Has the parent been set? */
		public boolean exists() {  return ID > 0;  }
	}
}
