/*
 * Represents an account holder as both a Principal and an authentication user. It holds identity,
 * contacts kept in fixed-size arrays, roles keyed by app ID and by project ID, up to three
 * addresses and country-specific data. Country, region and coordinate are all read from address
 * slot 0, the home address. The principal name is the primary email, which is stored trimmed and
 * lower-cased.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.security.GCAuthUser;
import solvedex.security.SolveDexAuthInfo;
import solvedex.traffic.formats.CountryCode;
import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.LatLongCoordinateInTime;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class SolveDexUser extends GCAbstractObjectType 
	implements Principal, GCAuthUser{
	private static final long serialVersionUID = 1L;

	/**
	 * The app whose role the deprecated hasProjectsRole checks.
	 */
	public static final WK_APPS APP_DEFAULT = WK_APPS.gccrm;
	
	/**
	 * One shared, stateless formatter used by getFullname.
	 */
	static final Function<SolveDexUser, String> fullName = new UserFullname();

	/**
	 * 0=client
	 */
	public long orgID;
	/**
	 * Optional
	 */
	public SolveDexOrganization org;
	/**
	 * Indexed by PhoneTypeEnum ordinal, with one slot per phone type, including the partner's
	 * phone.
	 */
	private final String[] phones;
	/**
	 * Slot 0 holds the primary email and slot 1 holds the secondary email.
	 */
	private final String[] emails;
	public String firstName;
	public String lastName;

	/**
	 * Optional display salutation e.g. Reverend
	 */
	public String salutation;
		
	/**
	 * Reads and writes its phone through this user's phones array rather than holding its own.
	 */
	public final UserPartnerOrSpouse partner;
	
	/**
	 * Transient, so it is excluded from Java serialization.
	 */
	public transient SolveDexAuthInfo auth = new SolveDexAuthInfo();
	/**
	 * Maps app ID to this user's role in that app. hasApp looks keys up in lower case.
	 */
	public final Map<String, SolveDexUserRoleEnum> apps = new HashMap<String, SolveDexUserRoleEnum>();

	/**
	 * Maps project ID to this user's role in that project. A missing key means the user is not on
	 * the project.
	 */
	public final Map<Long, ProjectUserRole> projects = new HashMap<Long, ProjectUserRole>();

	public final OnlineServices onlineServices;

	/**
	 * Has three slots. Slot 0 is the home address and is created by the constructor. The other
	 * slots stay null until setAddressID fills them.
	 */
	private final SolveDexAddress[] addresses;

	public final SolveDexUserPreferences prefs;

	/**
	 * Registration / Last Login time / confirmed details
	 */
	public final SolveDexUserTiming timingEvents;

	public final SolveDexUSAData usa;
	public final SolveDexAUSData aus;

	
	public static class SolveDexUserTiming implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public long dob;
		
		public final RegisteredDetails registered = new RegisteredDetails();
		
		public long confirmed;

		/**
		 * Login Status and latest login details
		 */		
		public final LatLongCoordinateInTime lastLogin = new LatLongCoordinateInTime();

		/**
		 *  Number of failed logins in a row
		 */
		public int loginConsecutiveFails; 
	}

	public static class RegisteredDetails extends LatLongCoordinateInTime implements Serializable{

		private static final long serialVersionUID = 2L;
		
		public int Status;
		public String IPAddress;
	}
	
	
	public void setAuth(SolveDexAuthInfo other){
		// Copies only the hash and salt into the existing auth object. Anyone already holding
		// auth() therefore sees the new values.
		this.auth.passwordHash = other.passwordHash;
		this.auth.salt = other.salt;
	}

	@Override
	public SolveDexAuthInfo auth() { return auth; }
	

	public boolean hasApp(String appID) {
		// Lower-cases the ID before the lookup, whereas getAppRole uses the ID exactly as passed.
		return apps.containsKey(appID.toLowerCase());
	}

	public Iterable<String> getAppIDs(){
		return apps.keySet();
	}

	/**
	 * Get Application Role with Application ID
	 */
	public SolveDexUserRoleEnum getAppRole(String appID){
		return apps.get(appID);
	}

	public List<Long> getProjectIDs() {
		// Returns a new list sorted ascending, so editing it does not affect the projects map.
		ArrayList<Long> result = new ArrayList<Long>();
		result.addAll(projects.keySet());
		Collections.sort(result);
		return result;
	}


	public boolean hasProject(long projectID) { return projects.containsKey(projectID); }
	
	public boolean isProjectManager(long projectID) {
		// Returns false when the user has no role on the project, because the lookup then yields
		// null.
		return getProjectRole(projectID)== ProjectUserRole.ProjectManager;
	}

	public ProjectUserRole getProjectRole(long projectID){
		return projects.get(projectID);
	}
	
	/**
	 * APP IDS are lower case
	 */
	public List<String> getRolesByAppID(){
		ArrayList<String> result = new ArrayList<String>();
		for(Map.Entry<String, SolveDexUserRoleEnum> e: apps.entrySet()){
			// Each entry is the app ID directly followed by the role's roleID, with no separator.
			result.add(e.getKey()+e.getValue().roleID);			
		}
		return result;
	}
	
	@Deprecated
	public boolean hasProjectsRole(SolveDexUserRoleEnum e){
		// Looks up the key "gccrm", the name of APP_DEFAULT.
		return apps.get( APP_DEFAULT.name() ) == e; 
	}
	
	/**
	 * Each ordinal indexes the phones array, and the constructor sizes that array from values().
	 */
	public enum PhoneTypeEnum{ mobile, office, partner }

	public String getPhone(PhoneTypeEnum type){ return phones[type.ordinal()]; }
	/**
	 * Returns the value just stored.
	 */
	public String setPhone(PhoneTypeEnum type, String value){ return phones[type.ordinal()]=value; }
	public void setPhoneMobile(String value){ setPhone(PhoneTypeEnum.mobile, value); }
	public String getPhoneMobile(){ return getPhone(PhoneTypeEnum.mobile); }
	public void setPhoneOffice(String value){ setPhone(PhoneTypeEnum.office, value); }
	public String getPhoneOffice(){ return getPhone(PhoneTypeEnum.office); }
	
	
	public static class UserFullname implements Function<SolveDexUser, String>{
		public String apply(SolveDexUser user){
			// Joins the first and last name with a space only when both are present. For example,
			// a null first name with "Lee" gives "Lee", and both null gives "".
			StringBuilder result =new StringBuilder();
			if (user.firstName!=null) result.append(user.firstName);
			if (user.lastName != null){
				if (result.length()>0) result.append(' ');
				result.append(user.lastName);
			}
			return result.toString();
		}
	}
	
	public String getFirstName(){ return firstName; }
	public String getLastName(){ return lastName; }
	
	public void setFullname(String first, String last){ firstName=first; lastName=last; }
	
	public String getFullname(){ return fullName.apply(this); }
	
	/**
	 * SolveDexUserList treats a status of 1 as active.
	 */
	public int regStatus(){ return timingEvents.registered.Status; }
	
	public long getOrgID(){ return orgID; }
	public long getUserID(){ return super.uniqueID; }	
	public void setUserID(long value){ super.uniqueID = value; }
	
	public static class UserPartnerOrSpouse implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * Points back to the owning user, whose phones array stores the partner's phone.
		 */
		private final SolveDexUser primary;
		
		// A user key or free-text contact details
		public String value;
		
		private UserPartnerOrSpouse(SolveDexUser p){
			primary = p;
		}

		public String getPhone(){ return primary.getPhone(PhoneTypeEnum.partner); }
		public void setPhone(String value){ primary.setPhone(PhoneTypeEnum.partner, value); }
		
		@Override
		public String toString(){ return value;	}

		public boolean isUserID(){ return IsGCObjectKey.isID(value); }
		/**
		 * Counts as set if there is either free text or a partner phone.
		 */
		public boolean isSet() { return value != null || getPhone()!=null; }
	}


	@Override
	public String getDescription() {
		return getFullname(); 
	}

	public static class SolveDexUSAData implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public String usaSSN;
	}
	

	public static class SolveDexAUSData implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public String ausTFN;
		public String ausABN;
		
		public String bankAccountName;
		public String bankBSB;
		public String bankAccountNumber;
	}
	

	public String getCountryID(){
		// The country enum's name, lower-cased. For example, US gives "us".
		return getCountry().name().toLowerCase();
	}
	public CountryCode getCountry(){ 
		return homeAddress().getCountry(); 
	}
	public GCFDomain getRegion(){ return homeAddress().region; }

	public SolveDexUser(){ this(null); }	

	/**
	 * The email is stored as given here, not trimmed or lower-cased. The home address starts in
	 * US, and the partner is bound to this user.
	 */
	public SolveDexUser(String _email){
		super(GCObjectTypeEnum.user);
		this.emails = new String[]{_email,null};
		phones = new String[PhoneTypeEnum.values().length];
		prefs = new SolveDexUserPreferences();
		timingEvents = new SolveDexUserTiming();
		this.usa = new SolveDexUSAData();
		this.aus = new SolveDexAUSData();
		onlineServices = new OnlineServices();
		partner = new UserPartnerOrSpouse(this);
		addresses = new SolveDexAddress[3];
		addresses[0] = new SolveDexAddress(CountryCode.US.name());				
	}
	
	public final SolveDexAddress homeAddress(){ return addresses[0]; }
	
	/**
	 * Returns 0 when the slot is empty or the index is past the end. A negative index throws.
	 */
	public long getAddressID(int index) {
		SolveDexAddress a = getAddress(index);
		if (a==null) return 0;
		return addresses[index].getID();
	}
	
	public void setAddressID(int index, long ID){
		// Ignores IDs of 0 or less and indexes beyond the three slots. An empty slot is first
		// created using the home address's region.
		if (ID<=0) return;
		if (index >= addresses.length) return;
		
		if (addresses[index]==null){
			addresses[index] = new SolveDexAddress(addresses[0].getRegion());
		}
		addresses[index].setID(ID);
	}
	
	public SolveDexAddress getAddress(int index){
		if (index >= addresses.length) return null;
		return addresses[index];
	}
	
	public void setRegionOrCountryID(String regionID, String countryCode){
		// The region ID takes priority, and the country code is used only when the region ID is
		// null.
		if (regionID != null){
			setRegionID(regionID);
		}else{
			setRegionID(countryCode);
		}
	}
	
	/**
	 * Country must be at least 2 and we want it to conform to ISO 3166-1	
	 */
	public void setRegionID(String code_any_length){		
		// Null input, or input shorter than 2 characters after trimming, is ignored.
		if (code_any_length==null) return;		
		code_any_length = code_any_length.trim();
		if (code_any_length.length() < 2 ) return;
		
		try{
			// Any exception from setRegion is swallowed, so a code it rejects does not propagate.
			homeAddress().setRegion(code_any_length);
		}
		catch(Exception graphExecption){}
	}
	

	public LatLongCoordinate getCoordinate(){
		return homeAddress().getCoordinate();
	}

	/**
	 * The primary email serves as the Principal name and as toString.
	 */
	@Override
	public final String getName(){ return getEmail(); }

	private void setEmail(int index, String value){
		// Stores the email trimmed and lower-cased, and keeps null as null.
		emails[index] = value != null ? value.trim().toLowerCase():null; 
	}
	
	public String getEmail(){ return emails[0]; }
	public void setEmail(String value){ setEmail(0, value); }
	
	public String getEmail2(){ return emails[1]; }
	public void setEmail2(String value){ setEmail(1, value); }
	
	@Override
	public String toString(){ return getName(); }

	/**
	 * Each app has a display title and an optional URL offset. The one-argument constructor leaves
	 * the offset null.
	 */
	public static enum WK_APPS{ 
		projects("Projects"),
		gcadmin("Admin","admin"),
		gccrm("GC CRM", "crm"),
		soe("Save On Energy"),
		tupi("TUPI", "tupi"),
		trafficserver("Traffic Server"),
		gcfilemanager("GC File Manager"),
		gcwallet("Wallet", "store/account"),
		fieldteam("Field Team", "fieldteam"),
		gcintercept("Intercept", "intercept"),
		touchcounter("TouchCounter","touchcounter"),
		gcrelay("GC Relay"),
		matchtracker("MatchTracker"),
		gcftparking("GC Parking","parking");

		private final String title;
		public final String urlOffset;
		WK_APPS(String t){ this(t,null); }
		WK_APPS(String t, String url){ title = t; urlOffset = url; }
		public String getTitle(){ return title; }
		/**
		 * TouchCounter => touchcounter
		 */
		public final String getAppUrlOffset(){ return this.urlOffset; }
	}

}
