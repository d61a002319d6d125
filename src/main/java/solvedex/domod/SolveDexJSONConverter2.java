/*
 * Converts users, organizations, projects, project files, retail products and countries between
 * their in-memory objects and JSON. Flat records go through GCJSONWriter, and anything with a
 * position goes out as a GeoJSON feature collection. Several writers build a property map first
 * (toProjectProperties, toProjectDocProperties, toCountryProperties) and hand it to a writer. The
 * reverse converters read those same keys back into objects. Every open on a writer is paired with
 * closeLast() or close(), mostly in finally blocks, so the nesting stays balanced when a getter
 * throws.
 */
package solvedex.domod;

import com.vaultagemedia.io.json.GeoJSONWriter;

import solvedex.json.GCJSONWriter;
import solvedex.traffic.formats.GeoType;
import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.RawFmtUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.LongFunction;

/**
 * Stateless static helpers; the nested filter, tag and callback types exist only to serve the
 * printing methods below.
 */
public class SolveDexJSONConverter2
{

	public static String toJSONUser(SolveDexUser user)
	{
	StringBuilder json = new StringBuilder();
	
	// The writer appends into the StringBuilder, so the finished text is read from json once the
	// overload below returns.
	GCJSONWriter writer = GCJSONWriter.create(json);
	
		toJSONUser(user,writer);
		return json.toString();
	}

	/**
	 * Writes one object holding only the user id and the project role; closeLast() in finally
	 * closes the object even if a getter throws.
	 */
	public static void toJSONProjectUser(ProjectUserInfo user, GCJSONWriter writer) 
	{
		writer.openObject();
		try
		{
			writer.write("id", user.getUserID());
			writer.write("projectrole", user.role);	
		}
		finally
		{
			writer.closeLast();
		}
	}
	
	/**
	 * Wraps each user's object from toJSONProjectUser in a single array on the same writer.
	 */
	public static void toJSONProjectUsers(Iterable<ProjectUserInfo> users, GCJSONWriter writer) 
	{
		writer.openArray();
		try
		{
			for(ProjectUserInfo user : users)
				toJSONProjectUser(user,writer);
		}
		finally
		{
			writer.closeLast();
		}
	}
	/** converts a user into a map */
	public static Map<String,Object> asJSONUser(SolveDexUser user)
	{
		// Holds the same profile keys as toJSONUser, except id is the literal "id" here. Times,
		// roles and social services are not included. Language appears both at the top level and
		// inside the nested "prefs" map.
		Map<String,Object> result = new HashMap<>();
		
		result.put("id", user.getUserID());
		result.put(UserProfileKeyEnum.email.name(),user.getEmail());
		result.put("status", user.regStatus());

		result.put(UserProfileKeyEnum.firstname.name(), user.getFirstName());
		result.put(UserProfileKeyEnum.lastname.name(), user.getLastName());
		
		result.put(UserProfileKeyEnum.phone1.name(), user.getPhoneMobile());
		result.put(UserProfileKeyEnum.phoneoffice.name(), user.getPhoneOffice());
		

		result.put(UserProfileKeyEnum.country.name(), user.getCountryID());
		// Any exception from getRegion() or its toString() is swallowed, so the "region" key is
		// simply absent rather than failing the whole map.
		try
		{
		result.put(UserProfileKeyEnum.region.name(), user.getRegion().toString());
		}catch (Exception ee) {};

		result.put(UserProfileKeyEnum.hometownid.name() , user.homeAddress().getID());
		result.put(UserProfileKeyEnum.addressid.name() , user.getAddressID(0));
		result.put(UserProfileKeyEnum.addressid1.name() , user.getAddressID(1));
		result.put(UserProfileKeyEnum.addressid2.name() , user.getAddressID(2));

		result.put("language",user.prefs.getLanguage());
		result.put(UserProfileKeyEnum.orgid.name(),user.getOrgID());
		
		result.put(UserProfileKeyEnum.jobtitle.name(),user.prefs.jobtitle);
		result.put(UserProfileKeyEnum.orgdepartment.name(),user.prefs.orgDepartment);
		
		result.put(UserProfileKeyEnum.salutation.name(),user.salutation);
		result.put(UserProfileKeyEnum.partner.name(),user.partner.value);
		
		
		Map<String,Object> prefs = new HashMap<>();
		prefs.put("language", user.prefs.getLanguage());
		prefs.put(UserProfileKeyEnum.occupation.name(),user.prefs.getOccupation());
		prefs.put("fmtdate",user.prefs.preferredDateFormat[0]);
		prefs.put("fmttime", user.prefs.preferredDateFormat[1]);
		result.put("prefs", prefs);
		
		return result;
	};


	/**
	 * Each openObject/openNamedObject is matched by a closeLast() that closes the most recently
	 * opened level. The nested finally blocks keep that order even when a getter throws partway.
	 * Unlike asJSONUser, the region line here is unguarded, so a failing getRegion() propagates
	 * after the outer object is closed.
	 */
	public static void toJSONUser(SolveDexUser user,GCJSONWriter writer) 
	{
		writer.openObject();
		try
		{
			writer.write(UserProfileKeyEnum.id.name(), user.getUserID());
			writer.write(UserProfileKeyEnum.email.name(), user.getEmail());
			writer.write("status", user.regStatus());

			writer.write(UserProfileKeyEnum.firstname.name(), user.getFirstName());
			writer.write(UserProfileKeyEnum.lastname.name(), user.getLastName());
			
			writer.write(UserProfileKeyEnum.phone1.name(), user.getPhoneMobile());
			writer.write(UserProfileKeyEnum.phoneoffice.name(), user.getPhoneOffice());
			

			writer.write(UserProfileKeyEnum.country.name(), user.getCountryID());
			writer.write(UserProfileKeyEnum.region.name(), user.getRegion().toString());

			writer.write(UserProfileKeyEnum.hometownid.name() , user.homeAddress().getID());
			writer.write(UserProfileKeyEnum.addressid.name() , user.getAddressID(0));
			writer.write(UserProfileKeyEnum.addressid1.name() , user.getAddressID(1));
			writer.write(UserProfileKeyEnum.addressid2.name() , user.getAddressID(2));

			writer.write("language",user.prefs.getLanguage());
			writer.write(UserProfileKeyEnum.orgid.name(),user.getOrgID());
			
			writer.write(UserProfileKeyEnum.jobtitle.name(),user.prefs.jobtitle);
			writer.write(UserProfileKeyEnum.orgdepartment.name(),user.prefs.orgDepartment);
			
			writer.write(UserProfileKeyEnum.salutation.name(),user.salutation);
			
			writer.write(UserProfileKeyEnum.partner.name(),user.partner.value);
			
			// Nested "prefs" object; toUserPrefs reads fmtdate and fmttime back into the same two
			// preferredDateFormat slots.
			writer.openNamedObject("prefs");
			try{
			writer.write("language", user.prefs.getLanguage());
			writer.write(UserProfileKeyEnum.occupation.name(),user.prefs.getOccupation());
			writer.write("fmtdate",user.prefs.preferredDateFormat[0]);
			writer.write("fmttime", user.prefs.preferredDateFormat[1]);
			}
			finally
			{
			writer.closeLast();	
			}

			writer.openNamedObject("times");
			try{
			writer.write("registered", user.timingEvents.registered.getTime());
			// registered and lastLogin go out as their getTime() values, while confirmed is
			// written as stored.
			writer.write("confirmed", user.timingEvents.confirmed);
			writer.write("lastlogin", user.timingEvents.lastLogin.getTime());
			
			}
			finally
			{
			writer.closeLast();	
			}
			
			//TODO print roles
			writer.openNamedObject("roles");
			// Always emitted as an empty "roles" object.
			writer.closeLast();
			
			writer.openNamedObject("social");
			try{
				// Services are keyed by name(); toSocialConnection reads them back the same way.
				for(OnlineServiceEnum sm : OnlineServiceEnum.values())
					writer.write(sm.name(), user.onlineServices.get(sm));
				
				
				// The ta service is written twice: once under its enum name in the loop above and
				// again under "transmetric".
				writer.write("transmetric", user.onlineServices.get(OnlineServiceEnum.ta));
			}
			finally
			{
				writer.closeLast();
			}
		}
		finally
		{
		writer.closeLast();
		}
	}

	/** render user in user search results */
	public static void toJSONUser_SearchFormat(SolveDexUser user,GCJSONWriter writer) 
	{
		// A short profile for search results; orgname is added only when the org object is loaded,
		// while orgid is always written.
		writer.openObject();
		try
		{
			writer.write("id", user.getUserID());
			writer.write(UserProfileKeyEnum.firstname.name(), user.getFirstName());
			writer.write(UserProfileKeyEnum.lastname.name(), user.getLastName());
			writer.write(UserProfileKeyEnum.country.name(), user.getCountryID());
			writer.write(UserProfileKeyEnum.orgid.name(), user.getOrgID());
			if(user.org!=null)
				writer.write("orgname", user.org.getName());
		}
		finally
		{
		writer.closeLast();
		}
	}

	
	
	public static void toJSONOrg_SearchFormat(SolveDexOrganization org,GCJSONWriter writer) 
	{
		writer.openObject();
		try
		{
			writer.write("id", org.getOrgID());
			// "id" and "gcid" both carry getOrgID(), so the two keys always hold the same value.
			writer.write("gcid", org.getOrgID());
			writer.write("name", org.getName());
			writer.write("logo", org.logo);
		
			// "gctraffic" is always written as an empty object.
			writer.openNamedObject("gctraffic");
			try{
				//TODO traffic analytics	
			}
			finally{writer.closeLast();}
		}
		finally
		{
		writer.closeLast();
		}
	}

	/**
	 * Puts every user's full toJSONUser object into one array; the finally closes the array even
	 * if one user fails midway.
	 */
	public static String toJSONUsers(Iterable<SolveDexUser> users)
	{
		StringBuilder json = new StringBuilder();
		
		GCJSONWriter writer = GCJSONWriter.create(json);
	
		writer.openArray();
		try
		{
			for(SolveDexUser user: users)
				toJSONUser(user,writer);
		}
		finally
		{
			writer.closeLast();
		}
		return json.toString();	
		
	}
	/** note: does not set roles or metadata, only profile data*/
	public static void toUser(SolveDexUser user,java.util.Map JSONuser)
	{
		// Each lookup passes the user's current value as the second argument to
		// GCJSONWriter.toString or toLong, alongside the JSON value for that key.
		user.setEmail(GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.email.name()),user.getEmail()));

		user.setFullname(GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.firstname.name()),user.getFirstName()),
				GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.lastname.name()),user.getLastName())
		);
		
		user.setPhoneMobile(GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.phone1.name()),user.getPhoneMobile()));
		
		user.setPhoneOffice(GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.phoneoffice.name()),user.getPhoneOffice()));
		
		// Region and country are resolved first and then applied together by setRegionOrCountryID.
		// getRegion().toString() is evaluated even when the map has a region.
		String regionID = GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.region.name()),user.getRegion().toString());
		String countryID = GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.country.name()),user.getCountryID());
		
		//TODO might be better to do some checking before assigning country to prevent null below
		user.setRegionOrCountryID(regionID,countryID);
	
		// Address slots 0, 1 and 2 are read from hometownid, addressid1 and addressid2
		// respectively.
		user.setAddressID(0,GCJSONWriter.toLong(JSONuser.get(UserProfileKeyEnum.hometownid.name()),user.getAddressID(0)));
		user.setAddressID(1,GCJSONWriter.toLong(JSONuser.get(UserProfileKeyEnum.addressid1.name()),user.getAddressID(1)));
		user.setAddressID(2,GCJSONWriter.toLong(JSONuser.get(UserProfileKeyEnum.addressid2.name()),user.getAddressID(2)));
		
		// Top-level language is applied here, but toUserPrefs runs last, so a "language" inside
		// "prefs" is applied after this one.
		user.prefs.setLanguage(GCJSONWriter.toString(JSONuser.get("language"),user.prefs.getLanguage()));
		
		user.orgID = GCJSONWriter.toLong(JSONuser.get(UserProfileKeyEnum.orgid.name()),user.orgID);
		
		user.prefs.orgDepartment = GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.orgdepartment.name()),user.prefs.orgDepartment);
	
		user.salutation = GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.salutation.name()),user.salutation);
		
		user.partner.value = GCJSONWriter.toString(JSONuser.get(UserProfileKeyEnum.partner.name()),user.partner.value);
		
		// Job title, occupation, times and roles are not read back here.
		toSocialConnection(user,(java.util.Map)JSONuser.get("social"));
		
		toUserPrefs(user.prefs, (java.util.Map)JSONuser.get("prefs"));
	}

	/**
	 * A null map leaves the services untouched. Otherwise the loop puts an entry for every
	 * OnlineServiceEnum value, each computed from the JSON value and the existing entry.
	 */
	private static void toSocialConnection(SolveDexUser user,java.util.Map JSONsocial)
	{
		if(JSONsocial==null)
			return;
		
		for(OnlineServiceEnum sme : OnlineServiceEnum.values())
		{
			String value = GCJSONWriter.toString(JSONsocial.get(sme.name()),user.onlineServices.get(sme));
			user.onlineServices.put(sme, value);
		}
	}

	/**
	 * A null map means no "prefs" object was sent, so the preferences keep their values.
	 */
	private static void toUserPrefs(SolveDexUserPreferences prefs,java.util.Map JSONprefs)
	{
		if(JSONprefs==null)
			return;
		
		prefs.setLanguage(GCJSONWriter.toString(JSONprefs.get("language"),prefs.getLanguage()));
		
		// Slot 0 holds the date format and slot 1 the time format, matching fmtdate and fmttime on
		// output.
		prefs.preferredDateFormat[0] = GCJSONWriter.toString(JSONprefs.get("fmtdate"),prefs.preferredDateFormat[0]);
		prefs.preferredDateFormat[1] = GCJSONWriter.toString(JSONprefs.get("fmttime"),prefs.preferredDateFormat[1]);
	}

	/**
	 * Returns false only when the map is null and nothing was touched; otherwise all three times
	 * are updated and it returns true.
	 */
	private static boolean toRegistrationTimes(SolveDexUser.SolveDexUserTiming times,java.util.Map JSONtimes)
	{
		if(JSONtimes==null)
			return false; //did not update
		
		times.registered.dateTime = GCJSONWriter.toLong(JSONtimes.get("registered"),times.registered.getTime());
		times.confirmed = GCJSONWriter.toLong(JSONtimes.get("confirmed"),times.confirmed);
		times.lastLogin.dateTime = GCJSONWriter.toLong(JSONtimes.get("lastlogin"),times.lastLogin.getTime());
		
		return true;
	}
	
	
public static SolveDexProject toProject(java.util.Map JSONproject)
{
		// The id comes from "projectid"; the remaining fields are then filled by the map-reading
		// overload.
		SolveDexProject result = new SolveDexProject(GCJSONWriter.toLong(JSONproject.get("projectid")),null);
		toProject(result,JSONproject);
		return result;
}

public static SolveDexProject toProject(com.vaultagemedia.io.json.GeoJSONFeature JSONproject)
{

	// The feature id is turned into a string before being parsed as the project id.
	SolveDexProject result = new SolveDexProject(GCJSONWriter.toLong(JSONproject.id.toString()),null);
	// The coordinate is first set from the feature's center. toProject below may then overwrite it
	// if the properties also carry parseable latitude and longitude.
	result.coordinate.setLatLng(JSONproject.getCenter().toLatLngHeight());
	
	java.util.Map props = JSONproject.copyProperties();
	toProject(result,props);
	return result;

}
	
/**
 * Converts each feature in collection order; the list has one project per feature.
 */
public static SolveDexProjectList toProjects(com.vaultagemedia.io.json.GeoJSONFeatureCollection JSONlist)
{
	SolveDexProjectList result = new SolveDexProjectList();
		
	for(com.vaultagemedia.io.json.GeoJSONFeature p : JSONlist)
		result.add(toProject(p));
		
	return result;
}
	
	/**
	 * Each numeric field is parsed in its own try, so a missing key (null.toString() throws) or
	 * bad number skips just that field and leaves its current value. The plain String casts are
	 * not guarded, so a non-string value under those keys throws out of the method.
	 */
	public static void toProject(SolveDexProject result,java.util.Map JSONproject)
	{
		result.setName((String)JSONproject.get("name"));
		result.setDescription((String)JSONproject.get("description"));
		try{result.finance.totalValue = Double.parseDouble(JSONproject.get("value").toString());} catch(Exception eee){};
		try{result.finance.setCountry(JSONproject.get("country").toString());} catch(Exception eee){};
		try{result.coordinate.setLatitude(Double.parseDouble(JSONproject.get("latitude").toString()));} catch(Exception eee){};
		try{result.coordinate.setLongitude(Double.parseDouble(JSONproject.get("longitude").toString()));} catch(Exception eee){};
		try{result.timing.setCreated(Long.parseLong(JSONproject.get("created").toString()));} catch(Exception eee){};
		try{result.setSupplierOrgID(Long.parseLong(JSONproject.get("supplierorgid").toString()));} catch(Exception eee){};
		
		// "categories" is read into the source path; toProjectProperties does not write this key.
		result.getSrcPath().set((String)JSONproject.get("categories"));
		result.supplier.projectID = (String)JSONproject.get("supplierprojectid");
		
		try{result.setClientOrgID(Long.parseLong(JSONproject.get("clientorgid").toString()));} catch(Exception eee){};
		result.client.projectID = (String)JSONproject.get("clientprojectid");
		
		try{result.parentProjectID = Long.parseLong(JSONproject.get("parentprojectid").toString());} catch(Exception eee){};
		
		try{result.setCreatorUserID(Long.parseLong(JSONproject.get("creatorid").toString()));} catch(Exception eee){};
		try{result.setStatus(Integer.parseInt(JSONproject.get("status").toString()));} catch(Exception eee){};
		result.app.ID = (String)JSONproject.get("appid");
		result.app.key = (String)JSONproject.get("appkey");
	}

	/**
	 * Each project becomes one Point feature keyed by its GC project id. close() in finally ends
	 * the collection even if a project fails.
	 */
	public static void printProjectsAsFeatureList(SolveDexProjectList projects,Writer out)
			throws IOException
	{
		GeoJSONWriter geoJSON = GeoJSONWriter.initAsFeatureCollection(out);

		try
		{
		for(SolveDexProject project : projects)
			{
				// Latitude and longitude travel only in the geometry, not in the properties map.
				com.vaultagemedia.io.json.GeoJSONGeometryType geometry = new com.vaultagemedia.io.json.GeoJSONParser.Point(project.coordinate.latitude, project.coordinate.longitude);
				java.util.Map  props = toProjectProperties(project);
				geoJSON.writeFeature(Long.toString(project.getGCProjectID()), geometry, props);
			}
		}finally
		{
			geoJSON.close();
		}
	}

	public static void printProjectAsFeature(SolveDexProject project, Writer out)
			throws IOException
	{
		com.vaultagemedia.io.json.GeoJSONGeometryType geometry = new com.vaultagemedia.io.json.GeoJSONParser.Point(project.coordinate.latitude, project.coordinate.longitude);
				java.util.Map  props = toProjectProperties(project);
				// Writes a lone feature rather than a feature collection.
				GeoJSONWriter.writeFeature(out,Long.toString(project.getGCProjectID()), geometry, props);
	}

	/**
	 * Uses the same keys that toProject(SolveDexProject, Map) reads, minus latitude, longitude and
	 * categories.
	 */
	public static java.util.Map<String,Object> toProjectProperties(SolveDexProject project)
	{
	java.util.HashMap<String,Object> result = new java.util.HashMap<String,Object>();	
				
				result.put("name",project.getName());
				result.put("description",project.getDescription());
				result.put("value",project.finance.totalValue);
				// finance.country must be non-null, since name() is called on it.
				result.put("country",project.finance.country.name());
				result.put("created",project.timing.getCreated());
				result.put("supplierorgid",project.getSupplierOrgID());
				result.put("supplierprojectid",project.supplier.projectID);
				result.put("clientorgid",project.getClientOrgID());
				result.put("clientprojectid",project.client.projectID);
				result.put("parentprojectid",project.parentProjectID);
				result.put("creatorid",project.getCreatorUserID());
				result.put("status", project.getStatusAsInt());
				result.put("appid",project.app.ID);
				result.put("appkey",project.app.key);
	return result;
	}

	/**
	 * Reuses the project-file property layout by filling a temporary SolveDexProjectFile from the
	 * product, then adds retailer keys and attributes on top.
	 */
	public static java.util.Map<String,Object> toRetailProductProperties(ProductClass product, java.util.Map<String,Boolean> tags)
	{
	SolveDexProjectFile doc = new SolveDexProjectFile();

	doc.purpose = WKProjectFilePurposeEnum.data.name();
	doc.setID(product.getID());
	doc.setText(product.getTitle());
	doc.status = product.getStatusID();
	
	// Without retail info the doc keeps its default name and value.
	if(product.retailInfo!=null)
	{
		doc.setName(product.retailInfo.productCode);
		doc.value = product.retailInfo.getAmount().getDollars();
	}
				
	// printAdditional is true, so id, latitude and longitude are always present. Latitude and
	// longitude come from the temporary doc's unset coordinate.
	java.util.Map<String,Object>	result = toProjectDocProperties(doc,true,tags);
	
	if(product.retailInfo!=null)
	{
		result.put("retailer_code",product.retailInfo.productCode);
		result.put("retailer_id",product.retailInfo.retailerOrgID);
	}
	
	// Each product attribute is copied with an "attr_" prefix; for example key color with value
	// red becomes attr_color=red.
	for(java.util.Map.Entry<Object,Object> e : product.attr.asProperties().entrySet())
		result.put("attr_"+e.getKey(),e.getValue());

	return result;
	}

	public static String toJSONRetailProduct(ProductClass product)
	{
		StringBuilder json = new StringBuilder();
	
		GCJSONWriter writer = GCJSONWriter.create(json);
	
		// With null tags the "tags" key is present but maps to null.
		java.util.Map<String,Object> m = SolveDexJSONConverter2.toRetailProductProperties(product,null);
		writer.writeMap(m);
		
		return json.toString();
	}
	
	/**
	 * Accepts every product.
	 */
	static class ProductPrintFilter implements java.util.function.Predicate<ProductClass>
	{
		@Override
		public boolean test(ProductClass t)
		{
			return true;
		}
	}

	public static void printRetailProductsAsSimpleList(Iterable<ProductClass> products, GetTags getTags, java.io.Writer writer)
		throws IOException
	{
		ProductPrintFilter filter = new ProductPrintFilter();
		// getAll() is called once here for the whole listing, not once per product.
		TagMagic tagMagic = new TagMagic(getTags);
		
		GCJSONWriter gj = GCJSONWriter.create(writer);
		gj.openArray();
		try{
			for(ProductClass prod : products)
			{
				if(filter.test(prod))
				{
				java.util.Map<String,Object> prodProps = toRetailProductProperties(prod,tagMagic.getTags(prod.getID()));
					gj.writeMap(prodProps);
					// The newline goes straight to the underlying writer after each map, between
					// the array elements.
					writer.append('\n');
				}
			}
		}
		finally
		{
			gj.closeLast();
		}
	}

	/**
	 * Each country becomes a Point feature keyed by country.getID(), with its coordinate as
	 * geometry.
	 */
	public static void printAsFeatureList(Iterable<SolveDexCountry> countries, Writer out)
			throws IOException
	{
		GeoJSONWriter geoJSON = GeoJSONWriter.initAsFeatureCollection(out);
		
		try {
			for (SolveDexCountry country : countries) {
				LatLongCoordinate coord = country.getCoordinate();
				com.vaultagemedia.io.json.GeoJSONGeometryType geometry = new com.vaultagemedia.io.json.GeoJSONParser.Point(coord.getLatitude(), coord.getLongitude());
				java.util.Map props = toCountryProperties(country);
				geoJSON.writeFeature(country.getID(), geometry, props);
			}
		} finally {
			geoJSON.close();
		}
	}
	
	/**
	 * Only title, currency and the users and orgs fields are included; position is carried by the
	 * geometry.
	 */
	public static java.util.Map<String, Object> toCountryProperties(SolveDexCountry country) {
		java.util.Map<String, Object> result = new java.util.HashMap<>();

		result.put("title", country.getTitle());
		result.put("currency", country.getCurrency());
		result.put("users", country.users);
		result.put("org", country.orgs);

		return result;
	}
	
	/**
	 * Converts each feature via toProjectDoc in collection order.
	 */
	public static SolveDexProjectFileList toProjectDocs(com.vaultagemedia.io.json.GeoJSONFeatureCollection JSONdocs)
	{
		SolveDexProjectFileList result = new SolveDexProjectFileList();
		
		for(com.vaultagemedia.io.json.GeoJSONFeature docGeoJson : JSONdocs)
		{
			SolveDexProjectFile file = toProjectDoc(docGeoJson);
			result.add(file);
		}
		
		return result;
	}
	
	public static SolveDexProjectFile toProjectDoc(com.vaultagemedia.io.json.GeoJSONFeature docGeoJson)
	{
		SolveDexProjectFile result = new SolveDexProjectFile();
				
		// Properties are applied first, so the feature's own id and center below take precedence
		// over any id, latitude or longitude in the properties.
		toProjectDoc(docGeoJson.copyProperties(),result);
		
		try
		{
		// Both steps share one try, so if the id cannot be read as a long the center is not
		// applied either.
		result.setID(docGeoJson.getID_AsLong());
		result.getCoordinate().setLatLng(docGeoJson.getCenter().toLatLngHeight());
		}catch(Exception bugger_all) {};

		return result;
	}
	
	/** converts a json doc map into a project file */
	public static SolveDexProjectFile toProjectDoc(java.util.Map JSONdoc)
	{
		SolveDexProjectFile result = new SolveDexProjectFile();
		toProjectDoc(JSONdoc,result);
		
		return result;
	}
	
	/**
	 * Fills an existing file in place; each optional field has its own try, so a missing or
	 * malformed value skips just that field.
	 */
	public static void toProjectDoc(java.util.Map JSONdoc, SolveDexProjectFile result)
	{
		try
		{
		// id and coordinate share one try: setID runs first. A missing or bad latitude or
		// longitude therefore leaves the id set but the coordinate unchanged. A bad id skips the
		// coordinate too.
		result.setID(Long.parseLong(JSONdoc.get("id").toString()));
		result.getCoordinate().setLatLng(
				Double.parseDouble(JSONdoc.get("latitude").toString()),
				Double.parseDouble(JSONdoc.get("longitude").toString())
		);
		}
		catch(Exception e){};
		
		// These String casts and the stationID.set call are not inside a try, so a non-string
		// value throws out of the method.
		result.setName((String)JSONdoc.get("name"));
		result.setText((String)JSONdoc.get("text"));
		result.purpose = (String)JSONdoc.get("purpose");
		result.stationID.set((String)JSONdoc.get("geoid"));
		
		try{
		// geotype must match a GeoType constant name exactly, or valueOf throws and the old type
		// stays.
		result.stationID.geoType = GeoType.valueOf(JSONdoc.get("geotype").toString());
		}catch(Exception eeee) {};
		
		try{
		result.type = SolveDexProjectFileTypeEnum.fromMime(
		(String)JSONdoc.get("type")
		);
		}catch(Exception blugh){};
		
		try{
		result.setVersion(Integer.parseInt(JSONdoc.get("version").toString()));
		}
		catch(Exception blungh){};
		
		try{
			result.length = Long.parseLong(JSONdoc.get("length").toString());
		}
		catch(Exception nailBomb){};
		
		try{
			result.security = SolveDexProjectFileSecurityEnum.valueOf(JSONdoc.get("security").toString());
		}
		catch(Exception beware){};
		
		try{
			result.setCreateTime(Long.parseLong(JSONdoc.get("created").toString()));
		}catch(Exception zombie){};
		try{
			result.setCreatorID(Long.parseLong(JSONdoc.get("creatorid").toString()));
		}catch(Exception zombiex2) {};
		
	}
	
	/**
	 * apply(id) returns the tags one item carries, and getAll() returns every known tag.
	 */
	public static interface GetTags extends LongFunction<Collection<String>> 
	{
		Collection<String> getAll();
	}
	
	/**
	 * Both flags default to false, which drops files with an unset coordinate or a length of zero
	 * or less.
	 */
	static class DocPrintFilter implements java.util.function.Predicate<SolveDexProjectFile>
	{
		boolean includeZeroCoord,includeZeroLength;
		@Override
		public boolean test(SolveDexProjectFile doc)
		{
			// For example, with includeZeroCoord false and includeZeroLength true, a file with an
			// unset coordinate is rejected whatever its length, and a file with a set coordinate
			// passes even with length 0.
			return
					(includeZeroCoord || doc.coordinate.isSet()) 
					&& 
					(includeZeroLength || doc.getLength()>0);
		}
	};
	
	/**
	 * Writes the files that pass the filter as features, without id, latitude or longitude in
	 * their properties, since those are in the feature id and geometry.
	 */
	public static void printProjectDocsAsFeatureList(Iterable<SolveDexProjectFile> docs, boolean includeZeroCoord, boolean includeZeroLength, Writer writer)
	throws IOException
	{
		DocPrintFilter filter = new DocPrintFilter();
		filter.includeZeroCoord=includeZeroCoord;
		filter.includeZeroLength=includeZeroLength;
		
		GeoJSONWriter geoJSON = GeoJSONWriter.initAsFeatureCollection(writer);
		for(SolveDexProjectFile doc : docs)
		{
			if(filter.test(doc))
				printProjectDocAsFeature(doc,false,geoJSON);
		}
		// close() ends the feature collection after the last accepted file.
		geoJSON.close();
	}
	
	/**
	 * printAdditional controls only whether id, latitude and longitude also go into the
	 * properties; tags are always null here.
	 */
	public static void printProjectDocAsFeature(
			SolveDexProjectFile doc,
			boolean printAdditional,
			GeoJSONWriter geoJSON)
	{
		java.util.Map<String,Object> 
			result = toProjectDocProperties(doc,printAdditional,null);//TODO render tags
				
		com.vaultagemedia.io.json.GeoJSONGeometryType 
		geometry = new com.vaultagemedia.io.json.GeoJSONParser.Point(doc.getCoordinate().getLatitude(), doc.getCoordinate().getLongitude());	
		geoJSON.writeFeature(Long.toString(doc.getID()), geometry, result);
	}

	
	/**
	 * Caches the full tag list once, so each per-item lookup costs one apply() call.
	 */
	static class TagMagic
	{
	/**
	 * Stays null when no GetTags is supplied, which makes every getTags lookup return null.
	 */
	Collection<String> allTags = null;	
	final GetTags getTags;

		TagMagic(GetTags gT)
		{
			getTags = gT;
			if(getTags!=null)
				allTags = getTags.getAll();
		}
		
		/**
		 * Builds a map with every known tag set to false, then marks the item's own tags true.
		 */
		public java.util.Map<String,Boolean> getTags(long docID)
		{
			if(allTags==null)
				return null;
			else {
				// For example, with all tags {a,b,c} and an item holding {b}, the result is
				// {a=false, b=true, c=false}. A tag the item holds that is missing from getAll()
				// is still added as true.
				java.util.Map<String,Boolean> result = new java.util.HashMap<>();
				for(String t : allTags)
					result.put(t, Boolean.FALSE);
				
				Collection<String> hasTags = getTags.apply(docID);
				if(hasTags!=null)
					for(String t : hasTags)
						result.put(t, Boolean.TRUE);//overwrite FALSE values
				
				return result;
			}
		}	
	}
	
	/**
	 * Like the feature list, but emits flat JSON objects in an array with full properties, tag
	 * flags and looked-up names, one per line.
	 */
	public static void printProjectDocsAsSimpleList(Iterable<SolveDexProjectFile> docs, boolean includeZeroCoord, boolean includeZeroLength, final GetTags getTags, LongFunction<String> getProjectName, LongFunction<String> getUserName, Writer writer)
	throws IOException
	{
		DocPrintFilter filter = new DocPrintFilter();
		filter.includeZeroCoord=includeZeroCoord;
		filter.includeZeroLength=includeZeroLength;
		
		TagMagic tagMagic = new TagMagic(getTags);
		GCJSONWriter gj = GCJSONWriter.create(writer);
		gj.openArray();
		try{
		for(SolveDexProjectFile doc : docs)
		{
			if(filter.test(doc))
			{
				// Either name lookup may be null, in which case its key is written with a null
				// value.
				String userName = getUserName!=null ? getUserName.apply(doc.getCreatorID()) : null;
				String projectName = getProjectName!=null ? getProjectName.apply(doc.projectID) : null;
				// printAdditional is true, so id, latitude and longitude are included, since there
				// is no geometry in this format.
				java.util.Map<String,Object> docProps = SolveDexJSONConverter2.toProjectDocProperties(doc,true,tagMagic.getTags(doc.getID()));
				docProps.put("creatorname", userName);
				docProps.put("projectname", projectName);
				gj.writeMap(docProps);
				writer.append('\n');
			}
		}
		}
		finally
		{
			gj.closeLast();
		}
	}
	

	/** produces a map, which is then converted to JSON */
	public static java.util.Map<String,Object> toProjectDocProperties(SolveDexProjectFile doc,boolean printAdditional,java.util.Map<String,Boolean> tags)
	{
	java.util.Map<String,Object> result = new java.util.HashMap<>();
				
				// id and position are optional because the GeoJSON writers already carry them in
				// the feature id and the Point geometry.
				if(printAdditional)
				{
					result.put("id",doc.getID());
					result.put("latitude",doc.getCoordinate().getLatitude());
					result.put("longitude",doc.getCoordinate().getLongitude());
				}
				
				result.put("projectid",doc.projectID);
				result.put("sharedprojectid",doc.sharedProjectID);				
				result.put("name",doc.getName());
				result.put("path",doc.getSrcPath().toString());
				result.put("text",doc.getText());				
				result.put("purpose",doc.purpose);
				result.put("geoid",doc.getStationID());				
				result.put("geotype",doc.stationID.geoType.name());
				result.put("status", doc.status);				
				result.put("value", doc.value);
				result.put("type",doc.type.getDownloadMime());
				result.put("isimage", doc.type.isImage());
				result.put("version",doc.getVersion());
				result.put("length",doc.getLength());
				result.put("security", doc.security.name());
				// "date" and "created" both derive from getTime(): one as an ISO 8601 date-only
				// string, the other as the raw value.
				result.put("date",RawFmtUtils.ISO8601_DATEONLY_format(doc.getTime()));
				result.put("created",doc.getTime());				
				result.put("creatorid",doc.getCreatorID());	
				// tags may be null, in which case the key is present with a null value.
				result.put("tags",tags);
	return result;
	}
}
