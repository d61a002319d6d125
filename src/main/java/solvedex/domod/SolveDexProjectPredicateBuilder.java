/*
 * Builds filters over SolveDexProject objects. Each static factory returns a small predicate whose
 * criterion is fixed when it is built, so callers can combine the results with Predicate.and, or
 * and negate. The one exception is MatchStatus. It is a mutable table of statuses, returned empty
 * by getWithStatus(), and it must be filled through its chained setters before it accepts
 * anything.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;

import java.util.function.Predicate;

public class SolveDexProjectPredicateBuilder {

	/**
	 * With false, only active projects pass. With true, every project passes, because the flag is
	 * ORed with the result of isActive().
	 */
	public static Predicate<SolveDexProject> getActive(boolean addNonActive){
		return new IncludeNonActive(addNonActive);
	}
	
	/**
	 * Unlike getActive, exactly one side passes: true keeps active projects only, and false keeps
	 * inactive projects only.
	 */
	public static Predicate<SolveDexProject> getActiveToggle(boolean activeOrInactive){
		return new ToggleActiveOrInactive(activeOrInactive);			
	}	

	/**
	 * Every status slot starts false, so the returned predicate rejects all projects until setOn,
	 * setAll, setAllExcludingSystem or addActive switch statuses on.
	 */
	public static MatchStatus getWithStatus(){
		return new MatchStatus();
	}

	/**
	 * The array reference is stored, not copied, so later changes to its elements change what the
	 * predicate accepts.
	 */
	public static Predicate<SolveDexProject> getWithStatus(WKProjectStatusEnum[] status){
		return new GetWithStatus(status);			
	}	

	public static Predicate<SolveDexProject> getWithoutStatus(WKProjectStatusEnum s){
		return new GetNotWithStatus(s);			
	}	

	public static Predicate<SolveDexProject> getWithClientID(long orgID){
		return new MatchClientID(orgID);
	}
	
	/**
	 * Matches projects whose client org ID is 0, the value SolveDexUser's orgID comment marks as
	 * client.
	 */
	public static Predicate<SolveDexProject> getWithClientIsCreator(){
		return getWithClientID(0);
	}
	
	/**
	 * Get the projects this supplier has on SolveDex
	 */
	public static Predicate<SolveDexProject> getWithSupplierID(long orgID){
		return new MatchSupplierID(orgID);
	}
	
	
	public static Predicate<SolveDexProject> getWithRegion(GCFDomain region){
		return new MatchRegion(region);
	}
	
	/**
	 * The argument is the receiver of equals. A null appID throws when the predicate is tested,
	 * while a null app ID on a project simply fails the match.
	 */
	public static Predicate<SolveDexProject> getWithAppID(String appID){
		return new MatchAppID(appID);
	}
	
	public static Predicate<SolveDexProject> getWithCoordinate(){
		return new HasCoordinate();
	}

	/**
	 * Return projects which were created, modified or started since the given time
	 */
	public static Predicate<SolveDexProject> getRecentActivity(long since){
		// Comparisons are inclusive. For example, with since=1000, a project created at 500 but
		// last modified at 1000 passes.
		return new MatchRecentActivity(since);
	}
	
	/**
	 * The org ID is captured once and compared with == against each project's client org ID.
	 */
	static class MatchClientID implements Predicate<SolveDexProject>{
		final long orgID;
		
		private MatchClientID(long orgID){
			this.orgID = orgID;
		}
	
		@Override
		public boolean test(SolveDexProject p){
			return p.getClientOrgID() == orgID;
		}
	}
	
	static class MatchSupplierID implements Predicate<SolveDexProject>{
		final long orgID;
		
		private MatchSupplierID(long orgID){
			this.orgID = orgID;
		}
	
		@Override
		public boolean test(SolveDexProject p){
			return p.getSupplierOrgID() == orgID;
		}
	}
	
	static class MatchRegion implements Predicate<SolveDexProject>{
		final GCFDomain region;
		
		private MatchRegion(GCFDomain region){
			this.region = region;
		}
	
		@Override
		public boolean test(SolveDexProject p){			
			return p.matchRegion(region);
		}
	}
	
	static class MatchAppID implements Predicate<SolveDexProject>{
		final String appID;
		
		private MatchAppID(String appID){
			this.appID = appID;
		}
	
		@Override
		public boolean test(SolveDexProject p){			
			// appID.equals(p.app.ID) reads the project's app field, so a project whose app is null
			// throws here.
			return appID.equals(p.app.ID);
		}
	}
	
	static class MatchRecentActivity implements Predicate<SolveDexProject>{
		private final long since;
		
		MatchRecentActivity(long since){
			this.since = since;
		}
		
		@Override
		public boolean test(SolveDexProject project){
			// Any single timestamp at or after since is enough. The order of the checks only
			// decides which one returns first.
			if (project.timing.getCreated() >= since) return true;
			if (project.timing.lastModified >= since) return true;
			if (project.timing.startTime >= since) return true;
			return false;
		}
	}
	
	static class HasCoordinate implements Predicate<SolveDexProject>{
		@Override
		public boolean test(SolveDexProject p){
			return p.getCoordinate().isSet();
		}
	}

	static class GetNotWithStatus implements Predicate<SolveDexProject>{
		final WKProjectStatusEnum s;
		
		private GetNotWithStatus(WKProjectStatusEnum s){
			this.s = s;
		}
	
		@Override
		public boolean test(SolveDexProject p){			
			// Passes every project whose status is anything other than s, including projects whose
			// status enum is null.
			return p.getStatusAsEnum() != s;
		}
	}

	static class IncludeNonActive implements Predicate<SolveDexProject>{
		final boolean addNonActive;
		
		private IncludeNonActive(boolean addNonActive){
			this.addNonActive = addNonActive;
		}
	
		@Override
		public boolean test(SolveDexProject p){			
			return p.isActive() || addNonActive ;
		}
	}

	static class ToggleActiveOrInactive implements Predicate<SolveDexProject>{
		final boolean activeStatus;
		
		private ToggleActiveOrInactive(boolean activeStatus){
			this.activeStatus = activeStatus;
		}
			
		@Override
		public boolean test(SolveDexProject p){
			return p.isActive()==activeStatus;
		}
	}


	static class GetWithStatus implements Predicate<SolveDexProject>{
		final WKProjectStatusEnum[] status;
		
		private GetWithStatus(WKProjectStatusEnum[] status){
			this.status = status;
		}
			
		@Override
		public boolean test(SolveDexProject p){
			return p.matchStatus(status);
		}
	}
	
	
	/**
	 * Holds one boolean per status, indexed by enum ordinal. The array is sized from values(), so
	 * every constant has a slot.
	 */
	public static class MatchStatus implements Predicate<SolveDexProject>{
		/**
		 * The array is public, so callers may also flip entries directly instead of using the
		 * setters.
		 */
		public boolean[] IDs = new boolean[WKProjectStatusEnum.values().length];
		
		/**
		 * Despite its name, this only reads the abandoned slot and changes nothing.
		 */
		public boolean addNonActive(){
			return IDs[WKProjectStatusEnum.abandoned.ordinal()];
		}
		
		/**
		 * Switches on the ordinals from getActiveIDs and leaves the other slots as they were. It
		 * returns this for chaining.
		 */
		public MatchStatus addActive(){
			setOn(WKProjectStatusEnum.getActiveIDs());
			return this;
		}
	
		public boolean addSystem(){
			return IDs[WKProjectStatusEnum.system.ordinal()];
		}
		
		@Override
		public boolean test(SolveDexProject project) {
			// A lookup by the project's status ordinal. A null status enum would throw a
			// NullPointerException here.
			return IDs[project.getStatusAsEnum().ordinal()];					
		}
		
		/**
		 * Overwrites every slot, including system, with the given value.
		 */
		public MatchStatus setAll(boolean value){
			for(WKProjectStatusEnum e : WKProjectStatusEnum.values()){
				IDs[ e.ordinal() ] = value;				
			}
			return this;
		}

		/**
		 * Sets every status except the system status
		 */
		public MatchStatus setAllExcludingSystem(boolean value){
			// The system slot is left untouched. For example, setAll(true) followed by
			// setAllExcludingSystem(false) leaves only system switched on.
			for(WKProjectStatusEnum e : WKProjectStatusEnum.values()){
				if (e!=WKProjectStatusEnum.system){
					IDs[ e.ordinal() ] = value;
				}
			}
			return this;
		}
		
		/**
		 * The parameter shadows the field, which is why the loop writes to this.IDs. Each value is
		 * an ordinal, and one outside the table throws ArrayIndexOutOfBoundsException.
		 */
		public MatchStatus setOn(int[] IDs){
			for (int ID : IDs){
				this.IDs[ID] = true;
			}
			return this;
		}
		
		public MatchStatus setOn(WKProjectStatusEnum ... values){
			// Passing no values leaves the table unchanged.
			for (WKProjectStatusEnum s : values){
				IDs[s.ordinal()] = true;
			}
			return this;
		}
	}


}
