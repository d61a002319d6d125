/*
 * Lists the project fields that are read from a SolveDexProject. Each constant returns its value
 * as an Object through get, which apply also exposes, and names its storage key through getDBKey.
 * The key defaults to the constant name but is overridden where it differs, for example creatorid
 * to userid_creator and latitude to location_latitude. canUpdate is false for projectid, created,
 * clientemail and clientname. isTime singles out the four timing constants.
 */
package solvedex.domod;

import java.util.function.Function;

public enum SolveDexProjectMemberEnum implements Function<SolveDexProject,Object>{
	
	projectid{
		@Override public boolean canUpdate() { return false; }
		@Override public Object get(SolveDexProject project) { return project.getGCProjectID(); }
	}
	,parent_projectid{
		@Override public Object get(SolveDexProject project) { return project.parentProjectID; }
	}
	,created{
		@Override public boolean canUpdate() { return false; }
		// The four timing constants delegate to SolveDexProjectTimingEnum, and each returns
		// whatever its matching timing constant gives.
		@Override public Object get(SolveDexProject project) { return SolveDexProject.SolveDexProjectTimingEnum.create.get(project); }
	}
	,proposaltime{
		@Override public Object get(SolveDexProject project) { return SolveDexProject.SolveDexProjectTimingEnum.proposal.get(project); }
	}
	,starttime{
		@Override public Object get(SolveDexProject project) { return SolveDexProject.SolveDexProjectTimingEnum.start.get(project); }
	}
	,endtime{
		@Override public Object get(SolveDexProject project) { return SolveDexProject.SolveDexProjectTimingEnum.end.get(project); }
	}
	,creatorid{
		@Override public String getDBKey() { return "userid_creator"; }
		@Override public Object get(SolveDexProject project) { return project.getCreatorUserID(); }
	}
	,name {
		@Override public Object get(SolveDexProject project) { return project.getName(); }
	}
	,description {
		@Override public Object get(SolveDexProject project) { return project.getDescription(); }
	}
	,status {
		@Override public Object get(SolveDexProject project) { return project.getStatusAsInt(); }
	}
	,srcpath {
		@Override public String getDBKey() { return "projcategories"; } // technically srcpath = but keep DB name
		@Override public Object get(SolveDexProject project) { return project.getSrcPath().toString(); }
	}
	,categories{
		// An alias for srcpath, with the same key and the same value. Code that walks values()
		// will therefore meet the projcategories key twice.
		@Override public String getDBKey() { return srcpath.getDBKey(); }
		@Override public Object get(SolveDexProject project) { return srcpath.get(project); }
	}
	,value{
		@Override public Object get(SolveDexProject project) { return project.finance.totalValue; }
	}
	,country{
		@Override public Object get(SolveDexProject project) { return project.getCountry().toString(); }
	}
	,supplierorgid{
		@Override public String getDBKey() { return "orgid"; }
		@Override public Object get(SolveDexProject project) { return project.supplier.orgID; }
	}
	,supplierprojectid{
		@Override public String getDBKey() { return "internalprojectid"; }
		@Override public Object get(SolveDexProject project) { return project.supplier.projectID; }
	}
	,clientorgid{
		@Override public String getDBKey() { return "client_orgid"; }
		@Override public Object get(SolveDexProject project) { return project.getClientOrgID(); }
	}
	,clientprojectid{
		@Override public String getDBKey() { return "client_projectid"; }
		@Override public Object get(SolveDexProject project) { return project.client.projectID; }
	}
	,clientemail{
		@Override public boolean canUpdate() { return false; }
		@Override public Object get(SolveDexProject project) { return project.client.email; }
	}
	,clientname{
		@Override public boolean canUpdate() { return false; }
		@Override public Object get(SolveDexProject project) { return project.client.getName(); }
	}
	,appid{
		@Override public Object get(SolveDexProject project) { return project.app.ID; }
	}
	,appkey{
		@Override public String getDBKey() { return "projectappkey"; }
		@Override public Object get(SolveDexProject project) { return project.app.key; }
	}
	,likelihood{
		@Override public Object get(SolveDexProject project) { return project.likelihood.getLikelihoodPct(); }
	}
	,geoid{
		@Override public Object get(SolveDexProject project) { return project.getGeoID().getValue(); }
	}
	,latitude{
		@Override public String getDBKey() { return "location_latitude"; }
		@Override public Object get(SolveDexProject project) { return project.getCoordinate().getLatitude(); }
	}
	,longitude{
		@Override public String getDBKey() { return "location_longitude"; }
		@Override public Object get(SolveDexProject project) { return project.getCoordinate().getLongitude(); }
	}
	,radius{
		@Override public String getDBKey() { return "location_radiuskm"; }
		@Override public Object get(SolveDexProject project) { return project.radiusKm; }
	};
	
	/**
	 * The constant name is the key unless a constant overrides this method.
	 */
	public String getDBKey() { return name(); }
	
	public boolean canUpdate() { return true; }
	
	public abstract Object get(SolveDexProject project);
	
	/**
	 * Final, so using a constant as a Function always gives exactly what get returns.
	 */
	@Override public final Object apply(SolveDexProject project) { return get(project); }
	
	/**
	 * Only created, starttime, endtime and proposaltime return true; every other constant, and
	 * null, gives false.
	 */
	public static boolean isTime(SolveDexProjectMemberEnum uf) {
		if(uf == created) return true;
		if(uf == starttime) return true;
		if(uf == endtime) return true;
		if(uf == proposaltime) return true;
		return false;
	}
}
