/*
 * Lists user roles, each with an underscore-prefixed role ID and a display description, and
 * converts between the two ID forms.
 */
package solvedex.domod;

/** User roles, with their role IDs and descriptions. */
public enum SolveDexUserRoleEnum {
	analyst("_users","Analyst"),
	manager("_manager","Manager"),
	;

	public final String roleID, description;

	private SolveDexUserRoleEnum(String rid, String d){
		this.roleID = rid;
		this.description = d;
	}
	
	/**
	 * Exact, case-sensitive match on the underscored ID: _manager gives manager, and no match
	 * gives null.
	 */
	public static SolveDexUserRoleEnum fromRoleID(String roleID_with_underscore){
		for(SolveDexUserRoleEnum e:values()) if(e.roleID.equals(roleID_with_underscore)) return e;
		return null;
	}
	
	/**
	 * Drops the first character, so _users gives users.
	 */
	public String roleIDNoUnderscore(){ return this.roleID.substring(1); }
	
}
