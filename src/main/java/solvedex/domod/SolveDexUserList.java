/*
 * Holds users in a mutable list in insertion order. It supports ID, name and email lookups,
 * filtered copies, removal by ID and sorting by last name. Filters return new lists that share the
 * same user objects. As a Predicate, the list acts as a collector: each test call appends the user
 * and answers true.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class SolveDexUserList implements Iterable<SolveDexUser>, Predicate<SolveDexUser> {

	private final List<SolveDexUser> users = new ArrayList<SolveDexUser>();
	
	public void add(SolveDexUser user){
		users.add(user);
	}

	public SolveDexUser get(int index){
		return users.get(index);
	}
	
	public void addAll(Iterable<SolveDexUser> values){
		for(SolveDexUser u : values){
			add(u);
		}
	}
	
	public static SolveDexUserList merge(SolveDexUserList ... userLists){
		// Deduplicates by user ID, and the first occurrence wins. For example, lists [A(1), B(2)]
		// and [A2(1)] yield A and B, in HashMap order rather than input order.
		HashMap<Long, SolveDexUser> userSet=new HashMap<Long,SolveDexUser>();
		
		for(Iterable<SolveDexUser> userList : userLists) {
			for(SolveDexUser user : userList) {
				if (!userSet.containsKey(user.getUserID()))
					userSet.put(user.getUserID(), user);
			}
		}
		
		SolveDexUserList result = new SolveDexUserList();
		result.users.addAll(userSet.values());
		return result;
	}
	
	/**
	 * Returns the users whose country matches the top level of the specified region
	 */
	public SolveDexUserList getFromRegion(GCFDomain region){
		// A null region, or one with no levels, returns this same list rather than a copy.
		if (region==null) return this;
		if (region.numberOfLevels()==0) return this;

		SolveDexUserList result = new SolveDexUserList();
		// The upper-cased top level of the region is compared with each user's country's
		// toString().
		String countrycode = region.getTopLevel().toUpperCase();
		
		for(SolveDexUser user : this){
			if (user.getCountry().toString().equals(countrycode)){
				result.add(user);
			}
		}
		
		return result;
	}
	
	public SolveDexUserList getApplicationManagers(String appID){
		SolveDexUserList result = new SolveDexUserList();

		for(SolveDexUser u: users){
			// Uses an exact app ID match and accepts the manager role only.
			if (u.apps.get(appID) == SolveDexUserRoleEnum.manager)
				result.add(u);
		}
			
		return result;
	}
	
	public SolveDexUser getFirst(){
		return users.size()>0 ? users.get(0) : null;
	}
	
	public int size(){ return users.size(); }
	
	public SolveDexUser getUser(long userid){
		for(SolveDexUser u : users){
			// A linear scan that returns the first user with this ID.
			if (u.getUserID()==userid){
				return u;
			}
		}
		return null;
	}
	
	public SolveDexUser getUserFromName(String name){
		for(SolveDexUser u : users){
			// Users without a name (primary email) are skipped. A match ignores case.
			if (u.getName()==null) continue;
			if (u.getName().equalsIgnoreCase(name)){
				return u;
			}
		}
		return null;
	}
	
	public SolveDexUserList getActive(){
		// A registration status of 1 counts as active.
		return getWithStatus(1);
	}

	public SolveDexUserList getWithStatus(int value){
		SolveDexUserList result = new SolveDexUserList();
	
		for(SolveDexUser u : users){
			if (u.regStatus()==value)
				result.add(u);
		}
		
		return result;
	}
	
	public SolveDexUserList getActiveWithEmail(){		
		SolveDexUserList result = new SolveDexUserList();

		for(SolveDexUser u : users){
			if (u.regStatus()==1 && u.getEmail() != null){
				result.add(u);
			}
		}
		
		return result;
	}
	
	public SolveDexUserList getActiveWithMobilePhone(){		
		SolveDexUserList result = new SolveDexUserList();

		for(SolveDexUser u : users){
			if (u.regStatus()==1 && u.getPhoneMobile() != null){
				result.add(u);
			}
		}
		
		return result;
	}
	
	@Override
	public Iterator<SolveDexUser> iterator(){ return users.iterator(); }

	public boolean remove(long userid){
		// Removes only the first user with this ID, and returns false when none matches.
		for(int i=0;i<users.size();i++){
			if (users.get(i).getUserID()==userid){
				users.remove(i);
				return true;
			}
		}
		return false;
	}
	
	public void remove(Collection<Long> userids){
		if (userids.size()==0) return;
		
		// Each ID costs a linear scan of the list.
		for(long userID : userids){
			remove(userID);
		}
	}
	
	/**
	 * Provide a list of the user IDs in this list
	 */
	public Collection<Long> toUserIDs(){
		ArrayList<Long> result = new ArrayList<Long>();
		
		for(SolveDexUser u :users){
			result.add(u.getUserID());
		}
		return result;
	}

	public boolean contains(long userID){
		return getUser(userID) != null;
	}
	
	public SolveDexUser getFirstWithEmail(String email){
		for(SolveDexUser u : this){
			if (u.getEmail()!=null && u.getEmail().equalsIgnoreCase(email))
				return u;
		}
		return null;
	}

	@Override
	public boolean test(SolveDexUser user) {
		// Appends the user and always returns true, so the list collects every user it is tested
		// with.
		add(user);
		return true;
	}
	
	public SolveDexUserList sortByLastName(){
		// Sorts in place and returns this list for chaining.
		Collections.sort(users, new SortUserByLastName());
		return this;
	}
	
	static class SortUserByEmail implements Comparator<SolveDexUser>{
		/**
		 * Compares emails in natural order, which is case-sensitive.
		 */
		public int compare(SolveDexUser o1, SolveDexUser o2) {
			// A missing email sorts first.
			return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare( o1.getEmail(), o2.getEmail() );
		}		
	}

	static class SortUserByLastName extends SortUserByEmail {
		public int compare(SolveDexUser o1, SolveDexUser o2) {
			// Last names are compared case-insensitively, with null treated as "". So "smith" and
			// "Smith" tie, and the email decides the order.
			String a = o1.getLastName() != null ? o1.getLastName().toLowerCase() : "";
			String b = o2.getLastName() != null ? o2.getLastName().toLowerCase() : "";
			int result = a.compareTo( b );
			if (result == 0){
				return super.compare(o1, o2);
			}	
			return result;
		}		
	}
}
