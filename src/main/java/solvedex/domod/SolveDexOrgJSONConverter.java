/*
 * Converts SolveDexOrganization objects to and from the plain maps used by the SimpleJSON parser
 * and writer, and prints them as a GeoJSON FeatureCollection. Reading goes from a file, through
 * SimpleJSONParser, to a map that toOrg merges into a new or caller-supplied organization. Writing
 * goes through toMap and then SimpleJSONWriter. The GeoJSON path skips the map and prints text
 * line by line, escaping strings with toJSONString. The class keeps no state besides one compiled
 * pattern.
 */
package solvedex.domod;

import com.vaultagemedia.io.json.JSONObjectFacade;
import com.vaultagemedia.io.json.SimpleJSONParser;
import com.vaultagemedia.io.json.SimpleJSONWriter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Converts between JSON objects and SolveDexOrganizations, and writes organizations as GeoJSON.
 */
public class SolveDexOrgJSONConverter {

	public static SolveDexOrganization decode(final File f) throws Exception {
		Map orgMap = SimpleJSONParser.parseObject(f, null);
		SolveDexOrganization result = new SolveDexOrganization();
		toOrg(orgMap, result);
		return result;
	}

	/**
	 * Unlike the one-argument form, fills an organization the caller already holds, so fields
	 * whose keys are absent from the file keep their current values (see toOrg).
	 */
	public static void decode(File f, SolveDexOrganization result) throws Exception {
		Map orgMap = SimpleJSONParser.parseObject(f, null);
		toOrg(orgMap, result);
	}

	/**
	 * Emits one JSON array with one object per organization, in iteration order. An empty iterable
	 * gives an empty array.
	 */
	public static String toJSONOrganizations(Iterable<SolveDexOrganization> orgs) {
		ArrayList<Map<String, Object>> list = new ArrayList<>();
		for (SolveDexOrganization o : orgs) {  list.add(toMap(o));  }
		StringWriter json = new StringWriter();
		SimpleJSONWriter writer = new SimpleJSONWriter(json);
		writer.writeObject(list);
		return json.toString();
	}

	public static void toJSONOrganization(SolveDexOrganization org, Writer out) {
		SimpleJSONWriter writer = new SimpleJSONWriter(out);
		writer.writeObject(toMap(org));
	}
	
	/**
	 * Builds the key layout that toOrg reads back. Nested values such as coordinate, HQ, region
	 * and parent are read through their getters here, so those objects must be non-null, as the
	 * constructor guarantees. HQ fields are flattened into hq* and address* keys rather than
	 * nested.
	 */
	public static Map<String, Object> toMap(SolveDexOrganization org) {
		HashMap<String, Object> result = new HashMap<>();
		result.put("id", org.getOrgID());
		result.put("name", org.getName());
		result.put("description", org.getDescription());
		result.put("foundedyear", org.foundedYear);
		result.put("website", org.website);
		result.put("logo", org.logo);
		result.put("hquserid", org.getHQ().getUserID());
		result.put("hqemail", org.getHQ().getEmail());
		result.put("hqphone", org.getHQ().getPhoneOffice());
		result.put("address1", org.getHQ().homeAddress().getFullText());
		result.put("addressid1", org.getHQ().homeAddress().getID());
		result.put("natcode", org.natcode);
		result.put("creditscore", org.creditScore);
		result.put("emailsuffix", org.emailDomainName);
		result.put("country", org.getCountryCode());
		result.put("region", org.getRegion().toString());
		result.put("responsibilities", org.responsibilities);
		result.put("category", org.category);
		result.put("latitude", org.getCoordinate().latitude);
		result.put("longitude", org.getCoordinate().longitude);
		result.put("parentid", org.parent.getOrgID());
		result.put("areaid", org.geoDimensions.areaID);
		result.put("areasqkm", org.geoDimensions.areaSqKm);
		result.put("roadskm", org.geoDimensions.roadsKm);

		// Social media
		HashMap<String, Object> social = new HashMap<>();
		// Every OnlineServiceEnum name gets a key, even when the organization has no value for it.
		// This lets the key set stay the same across organizations.
		for (OnlineServiceEnum sm : OnlineServiceEnum.values())
			social.put(sm.name(), org.onlineServices.get(sm));
		result.put("social", social);

		// Region IDs use '_' instead of '.' as keys
		Map<String, Object> regionalproperties = new HashMap<>();
		// For example, a region ID of "a.b.c" is stored under the key "a_b_c".
		for (String regionID : org.localRegionProps.getRegions())
			regionalproperties.put(regionID.replace('.', '_'), org.localRegionProps.getRegion(regionID));
		result.put("regionalproperties", regionalproperties);

		// Department names
		result.put("departmentnames", org.departmentNames);
		return result;
	}

	@SuppressWarnings("unused")
	private void localRegionProperties() {
	}
	
	/**
	 * Creates a new SolveDexOrganization from the given JSON map.
	 */
	public static SolveDexOrganization toOrg(Map orgMap) {
		SolveDexOrganization result = new SolveDexOrganization();
		toOrg(orgMap, result);
		return result;
	}
	
	/**
	 * Merges the contents of the given JSON map into the given SolveDexOrganization object.
	 */
	public static SolveDexOrganization toOrg(Map orgMap, SolveDexOrganization result) {
		JSONObjectFacade JSONorg = new JSONObjectFacade(orgMap);
		// The ID is set first because addTags and getHQ below both read getOrgID. Tags and the HQ
		// user therefore carry the new ID.
		result.setOrgID(JSONorg.getLong("id", 0));
		result.setRegion(JSONorg.getString("region"));			
		result.setName(JSONorg.getString("name", result.getName()));
		result.setDescription(JSONorg.getString("description", result.getDescription()));
		result.foundedYear = JSONorg.getInt("foundedyear", result.foundedYear);
		result.website = JSONorg.getString("website", result.website);
		result.logo = JSONorg.getString("logo", result.logo);
		result.emailDomainName = JSONorg.getString("emailsuffix", result.emailDomainName);
		result.responsibilities = JSONorg.getString("responsibilities", result.responsibilities);
		result.category = JSONorg.getString("category", result.category);

		// Coordinates
		result.getCoordinate().latitude = JSONorg.getDouble("latitude", result.getCoordinate().latitude);
		result.getCoordinate().longitude = JSONorg.getDouble("longitude", result.getCoordinate().longitude);
		
		// National
		result.natcode = JSONorg.getString("natcode", result.natcode);
		result.creditScore = JSONorg.getInt("creditscore", result.creditScore);
		result.population.value = JSONorg.getInt("population", result.population.value);
				
		// GeoDimension
		result.geoDimensions.areaID = JSONorg.getLong("areaid", result.geoDimensions.areaID);
		result.geoDimensions.areaSqKm.value = JSONorg.getInt("areasqkm", result.geoDimensions.areaSqKm.value);
		result.geoDimensions.roadsKm.value = JSONorg.getInt("roadskm", result.geoDimensions.roadsKm.value);
		// addTags clears the existing tags before checking for null. A map without "oldtags"
		// therefore leaves the organization with no tags.
		result.addTags(JSONorg.getString("oldtags", null));
		result.parent.setOrgID(JSONorg.getLong("parentid", result.parent.getOrgID()));
		
		// HQ user 		
		result.getHQ().homeAddress().setText(JSONorg.getString("address1", result.getHQ().homeAddress().getFullText()));
		result.getHQ().homeAddress().setID(JSONorg.getLong("addressid1", result.getHQ().homeAddress().getID()));
		long hqUserID = JSONorg.getLong("hquserid", result.getHQ().getUserID());
		String hqEmail = JSONorg.getString("hqemail", result.getHQ().getEmail());
		// Uses the same guard as setHQUser. When neither a positive user ID nor an email is found,
		// the HQ phone is not updated either.
		if (hqUserID > 0 || hqEmail != null)
			result.setHQUser(hqUserID, hqEmail, JSONorg.getString("hqphone", result.getHQ().getPhoneOffice()));
		
		// Social media
		JSONObjectFacade JSONsocial = JSONorg.getObject("social");
		// With no "social" object, onlineServices is left as it was. When the object is present,
		// every service is overwritten with the value read for its name.
		if (JSONsocial != null) {
			for (OnlineServiceEnum e : OnlineServiceEnum.values())
				result.onlineServices.put(e, JSONsocial.getString(e.name()));
		}
		
		return result;
	}
	
	public static SolveDexOrganizationRoles toOrgRoles(Map JSONorg) {
		SolveDexOrganizationRoles result = new SolveDexOrganizationRoles();
		// true or "true" sets a role; anything else, or no key, leaves it false.
		result.purchaser = Boolean.parseBoolean(String.valueOf(JSONorg.get("purchaser")));
		result.supplier = Boolean.parseBoolean(String.valueOf(JSONorg.get("supplier")));
		return result;
	}


	//-----------------------------------------------------------------------
	//---------------------- GeoJSON output methods -------------------------
	//-----------------------------------------------------------------------
	
	public static PrintWriter getPW(Writer writer) {
		// Reuses the writer when it is already a PrintWriter. Otherwise it wraps it, so all output
		// goes through the same underlying writer.
		return writer instanceof PrintWriter ? (PrintWriter) writer : new PrintWriter(writer);
	}

	public static void printAsFeatureList(Iterable<SolveDexOrganization> allOrgs, Writer writer) throws Exception {
		PrintWriter out = getPW(writer);
		out.println("{\"type\": \"FeatureCollection\", \"features\": [");
		int count = 0;
		// Organizations without a set coordinate are skipped. The count, not the loop position,
		// decides whether a separating comma is needed, so skipped entries never leave a stray
		// comma.
		for (SolveDexOrganization org : allOrgs) {
			if (!org.getCoordinate().isSet())  continue;
			if (count > 0) out.println(",");
			count++;
			printFeature(org, out);
		}
		out.println("]}");
	}

	private static void printFeature(SolveDexOrganization org, PrintWriter out) {
		out.println("{\"type\": \"Feature\", \"id\": \"" + org.getOrgID() + "\",");
		out.println("  \"geometry\": {");
		out.println("    \"type\": \"Point\",");
		// GeoJSON orders point coordinates as longitude first, then latitude.
		out.println("    \"coordinates\": [" + org.getCoordinate().longitude + ", " + org.getCoordinate().latitude + "]");
		out.println("  },");
		out.println("  \"properties\": {");
		out.println("    \"name\": " + toJSONString(org.getName()) + ",");
		out.println("    \"description\": " + toJSONString(org.getDescription()) + ",");
		out.println("    \"foundedyear\": " + org.foundedYear + ",");
		out.println("    \"website\": " + toJSONString(org.website) + ",");
		out.println("    \"logo\": " + toJSONString(org.logo) + ",");
		out.println("    \"emailsuffix\": " + toJSONString(org.emailDomainName) + ",");
		out.println("    \"category\": " + toJSONString(org.category) + ",");
		out.println("    \"natcode\": " + toJSONString(org.natcode) + ",");
		out.println("    \"creditscore\": " + org.creditScore + ",");
		out.println("    \"areaid\": " + org.geoDimensions.areaID + ",");
		// AnnualValue.toString prints only the value, so this prints a bare number and drops the
		// year.
		out.println("    \"areasqkm\": " + org.geoDimensions.areaSqKm + ",");
		out.println("    \"roadskm\": " + org.geoDimensions.roadsKm + ",");
		out.println("    \"parentid\": " + org.parent.getOrgID() + ",");
		out.println("    \"hquserid\": " + org.getHQ().getUserID() + ",");
		out.println("    \"hqemail\": " + toJSONString(org.getHQ().getEmail()) + ",");
		out.println("    \"hqphone\": " + toJSONString(org.getHQ().getPhoneOffice()) + ",");
		out.println("    \"address1\": " + toJSONString(org.getHQ().homeAddress().getFullText()) + ",");
		out.println("    \"addressid1\": " + org.getHQ().homeAddress().getID() + ",");
		// An empty region domain is printed as JSON null instead of an empty string.
		out.println("    \"region\": " + toJSONString(org.getRegion().numberOfLevels() > 0 ? org.getRegion().toString() : null));
		out.println("  }");
		out.println("}");
	}
	
	private static final Pattern CONTROL_CHARS = Pattern.compile("[\\x00-\\x1f]");

	private static String toJSONString(String value) {
		if (value == null)  return "null";
		// Escape backslashes, quotes and control characters so the output stays valid JSON
		String escaped = value.replace("\\", "\\\\").replace("\"", "\\\"");
		return "\"" + CONTROL_CHARS.matcher(escaped).replaceAll(m -> String.format("\\\\u%04x", (int) m.group().charAt(0))) + "\"";
	}
}
