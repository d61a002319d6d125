/*
 * Holds a user's settings in two groups. The first is general fields such as language, occupation
 * and date formats. The second is per-application preferences, kept as a map from app ID to a map
 * from name to ApplicationUserPreference. setAppPreference creates the inner map and entry on
 * demand and otherwise updates the value in place, putAppPreferences feeds a batch through it, and
 * the getters return null when an app has no map.
 */
package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolveDexUserPreferences implements Serializable {
    private static final long serialVersionUID = 1L;

    /////////////////////////////////////////////
    // IN SolveDexUser
    /////////////////////////////////////////////
    public List<Long> favoritePlaces;
    public List<String> favoriteData;
    public boolean canAutomail;

    /**
     * Two patterns, date first and then time; the array is final but its elements can still be
     * replaced.
     */
    public final String preferredDateFormat[] = new String[]{"yyyy-MM-dd", "HH:mm"};
    private String language="en";
    public String jobtitle;
    public String orgDepartment;
    
    /** Defaults to "en" when null. */
    public void setLanguage(String value){
    	// Keeps language non-null, so getLanguage never returns null.
    	language = value==null?"en":value;
    }
    
    public String getLanguage(){
    	return language;
    }
    
    /**
     * Starts as unknown; setOccupation replaces it with whatever
     * SolveDexUserOccupationEnum.fromString returns.
     */
    public IdDesc occupation = SolveDexUserOccupationEnum.unknown;

    public String adminComment;

    public int howCreated;
    
    public String getOccupation(){
    	return occupation.getId();
    }
    
    public void setOccupation(String value){
    	occupation = SolveDexUserOccupationEnum.fromString(value);
    }
    
    /////////////////////////////////////////////
    // IN APPLICATION!
    /////////////////////////////////////////////
    /** Preferences per application: app ID, then preference name. */
    public final Map<String,Map<String,ApplicationUserPreference>> appPreferences = new HashMap<>();

    /**
     * Setting app1, theme, dark and then app1, theme, light creates one entry and then overwrites
     * its value. The same object is returned both times, so callers holding it see the change.
     */
    public ApplicationUserPreference setAppPreference(String appID, String name, String value){
    	Map<String,ApplicationUserPreference> namePrefs = appPreferences.get(appID);
    	if(namePrefs==null){
    		namePrefs = new HashMap<>();
    		this.appPreferences.put(appID, namePrefs);
    	}
    	ApplicationUserPreference result = namePrefs.get(name);
    	if(result==null){
            result = new ApplicationUserPreference(appID,name, value);
    		namePrefs.put(name, result);
    	}else
    		result.value = value;
    	return result;
    }
    
    /**
     * Later entries with the same app ID and name overwrite earlier ones.
     */
    public void putAppPreferences(Iterable<ApplicationUserPreference> prefs){
    	for(ApplicationUserPreference p:prefs)
    		this.setAppPreference(p.appID, p.name, p.value);
    }
    
    /**
     * Replaces any existing map for the app with an empty one, discarding its preferences.
     */
    public Map<String,ApplicationUserPreference> initAppPreferences(String appID){
    	Map<String,ApplicationUserPreference> result = new HashMap<>();
    	this.appPreferences.put(appID, result);
    	return result;
    }
    
    public String getAppPreferenceValue(String appID, String name){
    	Map<String,ApplicationUserPreference> namePrefs = appPreferences.get(appID);
    	if(namePrefs==null) return null;
    	ApplicationUserPreference p = namePrefs.get(name);
    	if(p==null) return null;
    	return p.value;
    }
    
    /**
     * Returns a new list in hash map order, not sorted. It is null when the app has no map and
     * empty when the map is empty.
     */
    public List<ApplicationUserPreference> getAppPreferences(String appID){
    	Map<String,ApplicationUserPreference> namePrefs = appPreferences.get(appID);
    	if(namePrefs==null) return null;
    	List<ApplicationUserPreference> result = new ArrayList<>();
    	result.addAll(namePrefs.values());
    	return result;
    }
    
    /**
     * One named value for one application; as IdDesc, its ID is the name and its description is
     * the value.
     */
    public static class ApplicationUserPreference implements Serializable, IdDesc, Comparable<ApplicationUserPreference>{
        private static final long serialVersionUID = 1L;

        public final String appID;
		public final String name;
		public String value;

		public ApplicationUserPreference(String id, String n, String v){
			this.appID = id;
			this.name = n;
			this.value = v;
		}
		
		@Override
		public String getId() {
			return this.name;
		}

		public String getDescription() {
			return this.value;
		}

		/** Orders by application ID, then by name. */
		@Override
		public int compareTo(ApplicationUserPreference o) {
			// Throws NullPointerException if an appID or name taking part in the comparison is
			// null.
			int ap = appID.compareTo(o.appID);
			if(ap!=0)
				return ap;
			return name.compareTo(o.name);
		}

    }


}
