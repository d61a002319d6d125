/*
 * An ArrayList of SolveDexProject with query helpers. Most filters build a new list through match,
 * using predicates from SolveDexProjectPredicateBuilder, and leave this list unchanged. sortByID
 * and sortByIDReverse instead reorder this list in place and return it. Other methods collect IDs,
 * paths or coordinates, merge lists while dropping repeated project IDs, and supply a callback
 * that copies OnlineServices into the project with a given ID.
 */
package solvedex.domod;

import com.vaultagemedia.apputils.Nullifier;

import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.operators.DelimitedLineBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

public class SolveDexProjectList extends ArrayList<SolveDexProject> {
	private static final long serialVersionUID = 1;
	
	public SolveDexProjectList() { }
	
	public SolveDexProjectList getWithSupplierOrg(long orgID) {
		return match(SolveDexProjectPredicateBuilder.getWithSupplierID(orgID));
	}
	
	/**
	 * Only paths whose isSet is true are kept, and the set drops duplicates; the order of the
	 * result is not defined.
	 */
	public Collection<String> getSrcPaths() {
		Set<String> result = new HashSet<String>();
		for(SolveDexProject p : this) {
			if(p.getSrcPath().isSet()) {
				result.add(p.getSrcPath().toString());
			}
		}
		return result;
	}
	
	/**
	 * A linear scan through getWithProjectID.
	 */
	public boolean hasProjectID(long projectID) {
		return getWithProjectID(projectID) != null;
	}
	
	public SolveDexProjectList getWithClientOrg(long orgID) {
		return match(SolveDexProjectPredicateBuilder.getWithClientID(orgID));
	}
	
	public SolveDexProjectList getActive() {
		return match(SolveDexProjectPredicateBuilder.getActiveToggle(true));
	}
	
	public SolveDexProjectList getInActive() {
		return match(SolveDexProjectPredicateBuilder.getActiveToggle(false));
	}
	
	public SolveDexProjectList getNonSystem() {
		return match(SolveDexProjectPredicateBuilder.getWithoutStatus(WKProjectStatusEnum.system));
	}
	
	/**
	 * Each call returns a fresh list in the original order, holding the same project objects, not
	 * copies of them.
	 */
	public SolveDexProjectList match(Predicate<SolveDexProject> filter) {
		SolveDexProjectList result = new SolveDexProjectList();
		for(SolveDexProject project : this) {
			if(filter.test(project)) result.add(project);
		}
		
		return result;
	}

	/**
	 * Returns the first project whose GC project ID matches, or null when none does.
	 */
	public SolveDexProject getWithProjectID(long projectID) {
		for(SolveDexProject project : this) {
			if(project.getGCProjectID() == projectID) return project;
		}
			
		return null;
	}
	
	/**
	 * Both sides are uppercased so the match ignores case, and the first match in list order is
	 * returned; a null name gives null.
	 */
	public SolveDexProject getWithName(String name) {
		if(name==null) return null;
		name = name.toUpperCase(); // ignore case
		for(SolveDexProject project : this) {
			if(name.equals(Nullifier.notNull(project.getName()).toString().toUpperCase())) return project;
		}
		return null;
	}
	
	public SolveDexProjectList getAllWithName(String name) {
		SolveDexProjectList result = new SolveDexProjectList();
		if(name==null) return result;
		name = name.toUpperCase(); // ignore case
		for(SolveDexProject project : this) {
			if(name.equals(Nullifier.notNull(project.getName()).toString().toUpperCase())) {
				result.add(project);
			}
		}
		return result;
	}
	
	/**
	 * A null appID yields a new empty list; otherwise the local result is unused and match builds
	 * the list.
	 */
	public SolveDexProjectList getWithAppID(String appID) {
		SolveDexProjectList result = new SolveDexProjectList();
		if(appID==null) return result;
		
		return match(SolveDexProjectPredicateBuilder.getWithAppID(appID));
	}
	
	/**
	 * A null region or one with zero levels returns this very list, not a copy, so changes to the
	 * returned list also change this one.
	 */
	public SolveDexProjectList getFromRegion(GCFDomain region) {
		if(region == null) return this;
		if(region.numberOfLevels() == 0) return this;
		
		return match(SolveDexProjectPredicateBuilder.getWithRegion(region));
	}
	
	public SolveDexProjectList getNonSystemProjects() {
		return match(SolveDexProjectPredicateBuilder.getWithoutStatus(WKProjectStatusEnum.system));
	}
	
	public SolveDexProjectList getWithParentID(long parentProjectID) {
		SolveDexProjectList result = new SolveDexProjectList();
		for(SolveDexProject p : this) {
			if(p.parentProjectID == parentProjectID) result.add(p);
		}
		return result;
	}
	
	/**
	 * Follows list order and keeps duplicates; an empty list gives an empty array.
	 */
	public long[] getGCProjectIDsAsArray() {
		long[] result = new long[size()];
		for(int i=0;i<size();i++) {
			result[i] = get(i).getGCProjectID();
		}
		return result;
	}
	
	/**
	 * Collects getID for each project in list order, duplicates included.
	 */
	public List<Long> getGCProjectIDs() {
		List<Long> result = new ArrayList<Long>();
		for(SolveDexProject f : this) {
			result.add(f.getID());
		}
		return result;
	}
	
	/**
	 * The set keeps each owner ID once.
	 */
	public Collection<Long> getOwnerIDs() {
		HashSet<Long> result = new HashSet<Long>();
		for(SolveDexProject f : this) {
			result.add(f.ownerID);
		}
		return result;
	}
	
	/**
	 * A null filter takes every project. One coordinate is added per accepted project, in list
	 * order.
	 */
	public List<LatLongCoordinate> getCoordinates(Predicate<SolveDexProject> filter) {
		ArrayList<LatLongCoordinate> points = new ArrayList<LatLongCoordinate>();
		for(SolveDexProject p : this) {
			if(filter == null || filter.test(p)) {
				points.add(p.getCoordinate());
			}
		}
		return points;
	}

	/**
	 * Keeps exactly the projects for which isClientCompanyOrCreator is false, in list order.
	 */
	public SolveDexProjectList getUserClients() {	// projects that are not of the client company or creator
		SolveDexProjectList result = new SolveDexProjectList();
		for(SolveDexProject f : this) {
			if(f.isClientCompanyOrCreator()) continue;
			result.add(f);
		}
		return result;
	}
	
	/**
	 * Feeds each GC project ID, in list order, to a DelimitedLineBuilder consumer created for
	 * delim, and returns its text.
	 */
	public String getGCProjectIDsAsString(char delim) {
		DelimitedLineBuilder.ConsumerWithLength appender = DelimitedLineBuilder.createCountedFrom(delim);
		for(int i=0;i<size();i++) {
			appender.accept(Long.toString(get(i).getGCProjectID()));
		}
		
		return appender.toString();
	}
	
	public SolveDexProjectList sortByID() {
		// Sorts in place by SolveDexProject's natural order and returns this list for chaining.
		Collections.sort(this);
		return this;
	}
	
	/**
	 * Sorts in place with the highest GC project ID first and returns this list for chaining.
	 */
	public SolveDexProjectList sortByIDReverse() {
		Collections.sort(this, new SortByIDReverse());
		return this;
	}
	
	/**
	 * Only positive parent IDs are collected, so projects with parentProjectID 0 or below add
	 * nothing.
	 */
	public Collection<Long> getParentIDs() {
		Set<Long> result = new HashSet<Long>();
		for(int i=0;i<size();i++) {
			if(get(i).parentProjectID > 0) { result.add(get(i).parentProjectID); }
		}
		return result;
	}
	
	/**
	 * As with parent IDs, supplier org IDs of 0 or below are left out.
	 */
	public Collection<Long> getSupplierOrgIDs() {
		Set<Long> result = new HashSet<Long>();
		for(int i=0;i<size();i++) {
			if(get(i).getSupplierOrgID() > 0) result.add(get(i).getSupplierOrgID());
		}
		return result;
	}
	
	public BiPredicate<Long, OnlineServices> newOnlineServicesCallback() {
		return new CallbackOnlineServices(this);
	}
	
	/**
	 * The first occurrence of each GC project ID wins, taken in argument order, and null lists are
	 * skipped. For example, if both a and b hold ID 7, merge(a, b) keeps a's project.
	 */
	public static SolveDexProjectList merge(SolveDexProjectList... lists) {
		HashSet<Long> projectIDs = new HashSet<Long>();
		SolveDexProjectList result = new SolveDexProjectList();
		for(SolveDexProjectList l : lists) {
			if(l!=null) {
				for(SolveDexProject p : l) {
					Long pID = p.getGCProjectID();
					if(!projectIDs.contains(pID)) {
						result.add(p);
						projectIDs.add(pID);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Swapping the arguments gives descending order; Long.compare avoids the overflow that
	 * subtracting two longs could cause.
	 */
	static class SortByIDReverse implements Comparator<SolveDexProject> { // highest project ID first
		@Override public int compare(SolveDexProject o1, SolveDexProject o2) {
			return Long.compare(o2.getGCProjectID(), o1.getGCProjectID());
		}
	}
	
	static class CallbackOnlineServices implements BiPredicate<Long, OnlineServices> {
		final SolveDexProjectList owner;
		
		CallbackOnlineServices(SolveDexProjectList owner) {
			this.owner = owner;
		}

		/**
		 * Always returns true. An empty u is ignored, and a project ID not found in the owner list
		 * is skipped. Otherwise putAll merges u into that project's onlineServices.
		 */
		@Override public boolean test(Long projectID, OnlineServices u) {
			if(u.size() == 0) return true;
			SolveDexProject p = owner.getWithProjectID(projectID);
			if(p != null) p.onlineServices.putAll(u);
			return true;
		}
	}
}
