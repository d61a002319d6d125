/*
 * Maps each service constant to at most one account value for a user, organization or project, and
 * iterates as map entries in no fixed order.
 */
package solvedex.domod;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OnlineServices implements Iterable<Map.Entry<OnlineServiceEnum, String>>, Serializable{
	private static final long serialVersionUID = 1L;

	private final Map<OnlineServiceEnum,String> accounts = new HashMap<>();
	
	/** A null value removes the account */
	public void put(OnlineServiceEnum name, String value){
		// Keeps null out of the map, so get returns null only for a service with no account.
		if (value == null)
			accounts.remove(name);
		else
			accounts.put(name, value);
	}
	
	public int size(){ return this.accounts.size(); }
	
	public String get(OnlineServiceEnum e){ return this.accounts.get(e); }
	/**
	 * Throws NumberFormatException when the service is absent or its value is not a whole number.
	 */
	public long getAsLong(OnlineServiceEnum e){ return Long.parseLong(get(e)); }
	
	/**
	 * Goes through put, so null values in the given map remove accounts.
	 */
	public void putAll(Map<OnlineServiceEnum, String> values){
		for(Map.Entry<OnlineServiceEnum, String> e:values.entrySet())
			put(e.getKey(),e.getValue());
	}
	
	/**
	 * Copies the other map's entries directly; accounts missing from other are kept.
	 */
	public void putAll(OnlineServices other){
		accounts.putAll(other.accounts);
	}

	public boolean containsKey(OnlineServiceEnum e){ return accounts.containsKey(e); }
	
	@Override
	public String toString(){ return accounts.toString(); }
	
	@Override
	public Iterator<Map.Entry<OnlineServiceEnum, String>> iterator(){
		return this.accounts.entrySet().iterator();
	}
	
}
