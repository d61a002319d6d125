/*
 * Enumerates the external services whose account values can be attached to users, organizations
 * and projects, and builds links to them. Each constant records a title, a long ID and which of
 * the three target kinds it applies to. Constants override getUserUrl, getOrgUrl or getProjectUrl
 * to turn the value stored in the target's onlineServices into a link, and getUrl picks the
 * override by target type. Link bases that vary are read through the getParams lookup by keys such
 * as li.user.url; a missing stored value yields null. userValues, orgValues and projectValues
 * filter the constants by their kind flags.
 */
package solvedex.domod;

import com.vaultagemedia.apputils.Nullifier;

import solvedex.traffic.formats.RawFmtUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.UnaryOperator;

/** IMPORT / EXPORT LINKS */
public enum OnlineServiceEnum {
	/**
	 * Uses the two-argument constructor, so it is marked for users only, and it builds no link for
	 * any target.
	 */
	ta("Transmetric", "transmetric"){
	},
	/**
	 * Appends the stored value to the base read from f1.project.url; if getParams has no such key,
	 * concatenation puts the word null before the slash.
	 */
	f1("FormBay BSTC", "formbaybstc", false, false, true){
		@Override
		public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("f1.project.url") + "/" + value;
        }
	},
	f2("FormBay PV", "formbaypv", false, false, true){
		@Override
		public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("f2.project.url") + "/" + value;
        }        
	},
	/**
	 * The link is fixed text plus the stored value, so getParams is not consulted for users or
	 * organizations.
	 */
	fb("Facebook", "facebook", true, true, false){
		@Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return "https://www.facebook.com/" + value;
	    }
	    @Override
	    public String getOrgUrl(SolveDexOrganization target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return "https://www.facebook.com/" + value;
	    }
	},
	/**
	 * Built like fb but with a trailing slash after the value.
	 */
	tw("Twitter (X)", "twitter", true, true, false){
		@Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return "https://x.com/" + value+"/";
	    }
	    @Override
	    public String getOrgUrl(SolveDexOrganization target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return "https://x.com/" + value+"/";
	    }
	},
	/**
	 * Reads separate keys for user and organization bases, so the two can differ even where the
	 * table maps both to the same text.
	 */
	li("Linked In", "linkedin", true, true, false){
		@Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("li.user.url") + "/" + value;
	    }
	    @Override
	    public String getOrgUrl(SolveDexOrganization target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("li.org.url") + "/" + value;
	    }
	},
	/**
	 * Returns the stored value itself as the link, with no base added. isUser is true but
	 * getUserUrl is not overridden, so getUrl for a user gives null.
	 */
	gg("Google", "google", true, false, true){
		@Override
	    public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return value;
	    }
	},
	/**
	 * The two-argument constructor makes it a user service, but isActive reports false for every
	 * target.
	 */
	sk("Skype", "skype"){
		@Override public boolean isActive(GCObject target){ return false; }
	},
	/**
	 * Applies to all three target kinds, each with its own link shape.
	 */
	dc("Discord", "discord", true, true, true){
		@Override
	    public String getOrgUrl(SolveDexOrganization target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return "https://discord.com/channels/" + value;
	    }
		@Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("dc.user.url") + "/" + value;
	    }
		@Override
	    public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    		    	
            // Read on every call, but used only when the value holds a channel alone.
            final String DEFAULT_SERVERID=getParams.apply("dc.serverid");

	        // Strips a leading slash, then a leading channels/ prefix of 9 characters, so
	        // /channels/1/2, channels/1/2 and 1/2 all reduce to 1/2.
	        if(value.startsWith("/")) value = value.substring(1);
	        if(value.startsWith("channels/")) value = value.substring(9);

	        StringBuilder result = new StringBuilder("https://discord.com/channels/");
	        /*Expects serverID/channelID, or just channelID for the default server */
	        String server_channel[] = RawFmtUtils.split(value,'/');
	        // One part, e.g. 42, uses the default server: base + serverid + /42. Two or more
	        // parts, e.g. 7/42/x, use the first two, giving base + 7/42, and the rest is dropped.
	        // If split yields no parts, only the base is returned.
	        if(server_channel.length==1){
	            result.append(DEFAULT_SERVERID);
	            result.append('/'); result.append(server_channel[0]);
	        }else if(server_channel.length>=2){
	            result.append(server_channel[0]);
	            result.append('/'); result.append(server_channel[1]);
	        }
	    	return result.toString();
	    }
	},
	/**
	 * ef, ar, ol and du are organization-only entries that build no link.
	 */
	ef("EFTSure","eftsure", false, true, false){
	},
	ar("Ariba","ariba", false, true, false){
	},
	ol("On Location","onlocation", false, true, false){
	},
	du("DUNS","duns", false, true, false){
	},
	/**
	 * Puts the stored value in place of {0} in the template from xe.contact.url; a null target
	 * returns null before the map is read. If the key is absent, replace is called on null and
	 * throws NullPointerException.
	 */
	xe("Xero","xero", true, true, false){
	    @Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	if(target==null) return null;
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("xe.contact.url").replace("{0}",value);
	    }
	},
	/**
	 * Deprecated, and it reports itself inactive for every target, but its overrides still build
	 * user and project links.
	 */
	@Deprecated
	ge("GeoOp","geoop", true, false, true){
		@Override public boolean isActive(GCObject target){ return false; }
	    @Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	if(target==null) return null;
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
			return getParams.apply("ge.user.url").replace("{0}", value);
	    }
		@Override
		public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("ge.project.url") + "/" + value;
        }
	},
	/**
	 * Project-only; appends the stored value to the base from py.project.url.
	 */
	py("Pylon","pylon", false, false, true){
		@Override
		public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	
	    	return getParams.apply("py.project.url") + "/" + value;
		}
	},
	/**
	 * All three kind flags are false, so userValues, orgValues and projectValues all leave it out.
	 */
	os("Open Solar","opensolar", false, false, false){
	},
	/**
	 * Puts the stored value in place of {0} in the en.enlighten.url template.
	 */
	en("Enphase Enlighten", "enphase", true, false, false){
	    @Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	if(target==null) return null;
	    	String value = target.onlineServices.get(this);
	    	if(value==null) return null;
	    	return getParams.apply("en.enlighten.url").replace("{0}", value);
	    }
	},
	/**
	 * Returns the stored value as it is, possibly null, with no template applied.
	 */
	sp("Sharepoint", "sharepoint", true, false, false) {
	    @Override
	    public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){
	    	if(target==null) return null;
	    	String value = target.onlineServices.get(this);
	    	return value;
	    }
	},
	;

	/**
	 * title is the first text given in each constant and longID the second; the three flags drive
	 * the filtered value lists.
	 */
	public final String longID, title;
	public final boolean isUser, isOrg, isProject;
	
	/**
	 * Defaults to a user-only service: isUser true, isOrg and isProject false.
	 */
	private OnlineServiceEnum(String t, String lid){
		this(t,lid,true,false, false);
	}
	
	private OnlineServiceEnum(String t, String lid, boolean isUser, boolean isOrg, boolean isProject){
		this.title = t;
		this.longID = lid;
		this.isUser = isUser;
		this.isOrg = isOrg;
		this.isProject = isProject;
	}
	
	/** Subclasses can override to disable a service. */
	public boolean isActive(GCObject target){ return true; };

	/**
	 * These defaults return null, so a constant builds links only for the kinds it overrides,
	 * whatever its flags say.
	 */
	public String getUserUrl(SolveDexUser target, UnaryOperator<String> getParams){ return null;}
	public String getOrgUrl(SolveDexOrganization target, UnaryOperator<String> getParams){ return null; }
	public String getProjectUrl(SolveDexProject target, UnaryOperator<String> getParams){ return null; }
	
	/** Dispatches to the user, organization or project URL by target type */
    public String getUrl(GCObject target, UnaryOperator<String> getParams){
    	// Checks run in this order; a target of none of the three types gives null.
    	if(target instanceof SolveDexUser)
    		return this.getUserUrl((SolveDexUser)target, getParams);
    	
    	if(target instanceof SolveDexOrganization)
    		return this.getOrgUrl((SolveDexOrganization)target, getParams);
    	
    	if(target instanceof SolveDexProject)
    		return this.getProjectUrl((SolveDexProject)target, getParams);
    	
    	return null;
    }

	/**
	 * Each of the three filters returns a new list in declaration order, keyed on one flag. The
	 * flags are independent, so a constant can appear in several lists.
	 */
	public static Collection<OnlineServiceEnum> userValues(){ 
		ArrayList<OnlineServiceEnum> result = new ArrayList<>();
		for(OnlineServiceEnum sm:values())
			if(sm.isUser)
				result.add(sm);
		return result;
	}
	
	public static Collection<OnlineServiceEnum> orgValues(){ 
		ArrayList<OnlineServiceEnum> result = new ArrayList<>();
		for(OnlineServiceEnum sm:values())
			if(sm.isOrg)
				result.add(sm);
		return result;
	}
	
	public static Collection<OnlineServiceEnum> projectValues(){ 
		ArrayList<OnlineServiceEnum> result = new ArrayList<>();
		for(OnlineServiceEnum sm:values())
			if(sm.isProject)
				result.add(sm);
		return result;
	}
	
	/** Splits "service_value" into the service and its value (value may be null) */
	public static Object[] splitAccountAndValue(String nv){
		Object result[] = new Object[2];
		
		// Splits at the first underscore, so fb_a_b gives fb and a_b. With no underscore, the
		// value slot stays null.
		int pos = nv.indexOf('_');
		if(pos>-1){
			// valueOf needs the exact constant name, such as fb rather than the longID, and throws
			// IllegalArgumentException for an unknown name.
			result[0] = OnlineServiceEnum.valueOf(nv.substring(0,pos));
			result[1] = Nullifier.nullify(nv.substring(pos+1));
		}else
			result[0] = OnlineServiceEnum.valueOf(nv);
			
		return result;
	}
}
