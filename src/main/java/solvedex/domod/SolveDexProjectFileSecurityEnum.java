package solvedex.domod;

public enum SolveDexProjectFileSecurityEnum {
	anyone,			// all public, internet
	project,		// any user of this SolveDexProject
	creator,		// only user that created file
	supplierorg,	// only by supplier org
	hidden,			// removed online but kept
	downloadonce;	// transferred once - unique data
	
	/**
	 * IDs start at -1: anyone is -1, project 0, downloadonce 4. fromID undoes this, and an ID
	 * outside -1..4 throws.
	 */
	public int getID() { return ordinal()-1; }
	public static SolveDexProjectFileSecurityEnum fromID(int ID) { return values()[ID+1]; }
}
