/*
 * Lists the occupations a user can pick, each with its constant name as ID and a display label.
 * fromString falls back to unknown for any name that valueOf rejects, including null.
 */
package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

public enum SolveDexUserOccupationEnum implements IdDesc {
	unknown(""),student("Student"),teacher("Teacher/Professor"),researcher("Academic research"),
	govlocal("Local government"),govstate("State or national government"),engineer("Engineer"),
	planning("Planning"),enforcement("Enforcement"),realestate("Real estate")
	,infotech("Info Tech/Data Systems"),datacollector("Data collection/provider")
	,admin("Administration");

	public static IdDesc fromString(String value){
		try{
			return valueOf(value);
		}catch(Exception ex){
			// Any failure, including a null name, maps to unknown.
			return unknown;
		}
	}
	
	public String description;
	SolveDexUserOccupationEnum(String d){ description = d; }

	@Override
	public String getId(){ return name(); }
	
	public String getDescription(){ return description; }
}
