/*
 * Each constant turns one field of a SolveDexProjectFile into a String through getString. The same
 * constant can then serve three roles: a storage key through getDBKey, which is its own name; a
 * Function through apply; and a Comparator that orders files by that field. Ordering compares the
 * text forms, not the underlying numbers. canUpdate returns true except for docid, geotype and
 * doc_content, which override it to false.
 */
package solvedex.domod;

import java.util.Comparator;
import java.util.function.Function;

public enum SolveDexProjectFileMemberEnum implements Comparator<SolveDexProjectFile>,Function<SolveDexProjectFile,Object>{
	docid{
		@Override public boolean canUpdate() { return false; }
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.getID());
		}
	}
	,parentid{
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.parentID);
		}
	}
	,projectid{
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.projectID);
		}
	}
	,sharedprojectid{
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.sharedProjectID);
		}
	}
	,createtime{
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.getTime());
		}
	}
	,docname{
		@Override public String getString(SolveDexProjectFile file) {
			return file.getName();
		}
	}
	,mime{
		@Override public String getString(SolveDexProjectFile file) {
			return file.type.mime;
		}
	}
	,doclength{
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.getLength());
		}
	}
	,doctitle{
		@Override public String getString(SolveDexProjectFile file) {
			return file.getText();
		}
	}
	,srcpath{
		@Override public String getString(SolveDexProjectFile file) {
			return file.getSrcPath().toString();
		}
	}
	,md5{
		@Override public String getString(SolveDexProjectFile file) {
			return file.md5;
		}
	}
	,purpose{
		@Override public String getString(SolveDexProjectFile file) {
			return file.purpose;
		}
	}
	,stationid{
		@Override public String getString(SolveDexProjectFile file) {
			return file.getStationID();
		}
	}
	,geotype{
		@Override public boolean canUpdate() { return false; }
		@Override public String getString(SolveDexProjectFile file) {
			return file.stationID.geoType.name();
		}
	}
	,location_latitude{
		@Override public String getString(SolveDexProjectFile file) {
			return Double.toString(file.coordinate.getLatitude());
		}
	}
	,location_longitude{
		@Override public String getString(SolveDexProjectFile file) {
			return Double.toString(file.coordinate.getLongitude());
		}
	}
	,userid_creator{
		@Override public String getString(SolveDexProjectFile file) {
			return Long.toString(file.getCreatorID());
		}
	}
	,doc_content{
		@Override public boolean canUpdate() { return false; }
		@Override public String getString(SolveDexProjectFile file) {
			// getString always returns null for this field, so apply yields null and compare
			// treats any two files as equal here.
			return null;
		}
	}
	,docsecurity{
		@Override public String getString(SolveDexProjectFile file) {
			return Integer.toString(file.security.getID());
		}
	}
	,docversion{
		@Override public String getString(SolveDexProjectFile file) {
			return Integer.toString(file.getVersion());
		}
	}
	,docvalue{
		@Override public String getString(SolveDexProjectFile file) {
			return Double.toString(file.value);
		}
	}
	,docstatus{
		@Override public String getString(SolveDexProjectFile file) {
			return Integer.toString(file.status);
		}
	};
	
	/**
	 * Comparison is lexicographic on the text forms, so numeric fields sort by digits, not
	 * magnitude. For example, docid 10 gives "10" and docid 9 gives "9", and "10" sorts first
	 * because '1' < '9'. A null text is replaced by the empty string, so nulls sort before any
	 * non-empty value instead of throwing.
	 */
	@Override public int compare(SolveDexProjectFile o1, SolveDexProjectFile o2) {
		String str1 = getString(o1);
		if(str1 == null) str1 ="";
		String str2 = getString(o2);
		if(str2 == null) str2 ="";
		return str1.compareTo(str2);
	}

	public String getDBKey() { return name(); }

	public abstract String getString(SolveDexProjectFile file);
	
	public boolean canUpdate() { return true; }
	
	/**
	 * Final, so using a constant as a Function always gives exactly what getString gives.
	 */
	@Override public final String apply(SolveDexProjectFile file) { return getString(file); }
}
