package solvedex.domod;

import java.util.function.Predicate;

/** Tests whether text is a GC object ID. */
public class IsGCObjectKey implements Predicate<String>{

	@Override
	public boolean test(String t) { return isID(t); }
	
	/**
	 * Null, non-numeric or out-of-range text returns false instead of throwing.
	 */
	public static boolean isID(String t) { 
		try{
			long ID = Long.parseLong(t); 
			return isID(ID);
		}catch(Exception e) { 
			return false;  
		}
	}
	
	/** Valid IDs lie strictly between 1000000000000 and 2000000000000. */
	public static boolean isID(long ID) { 
		return ID>1000000000000L && ID<2000000000000L;  
	}

}
