/*
 * A list of project documents with filter methods. Each with, without and removeWith method builds
 * a new list of the matching files, in the original order, and leaves this list unchanged, so
 * calls can be chained, e.g. withType(t).withCoordinate(). Purpose filters parse each file's
 * purpose string through WKProjectFilePurposeEnum.fromString. getFirst can return this list
 * itself, and sortByTime sorts in place, so those results share the source list. Lookups are
 * linear scans.
 */
package solvedex.domod;

import solvedex.traffic.formats.GeoType;
import solvedex.traffic.formats.Timeframe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SolveDexProjectFileList extends ArrayList<SolveDexProjectFile>
{
	private static final long serialVersionUID = 1L;
	public String title;

	public SolveDexProjectFileList()
	{
	}
	/**
	 * Concatenates the sources in argument order; a file that appears in several sources is added
	 * more than once.
	 */
	public SolveDexProjectFileList(SolveDexProjectFileList... sources)
	{
		for (SolveDexProjectFileList source:sources)
			this.addAll(source);
	}

	/**
	 * Counts by the same rule withCoordinate uses to filter.
	 */
	public int numberWithCoordinate()
	{
		int result=0;
		for (SolveDexProjectFile f:this)
			if (f.coordinate.isSet())
				result++;
		return result;
	}

	/**
	 * IDs come in list order, with duplicates kept.
	 */
	public List<Long> getDocIDs()
	{
		List<Long> result=new ArrayList<>();
		for (SolveDexProjectFile f:this)
			result.add(Long.valueOf(f.getID()));
		return result;
	}

	/**
	 * Returns the file with the specified file ID, or null.
	 */
	public SolveDexProjectFile getWithFileID(long fileID)
	{
		for (SolveDexProjectFile f:this)
			if (f.getID()==fileID)
				return f;
		return null;
	}

	/**
	 * Compares whole SrcPath objects with equals; a call with a single string resolves to this
	 * overload rather than the varargs one, which compares string forms.
	 */
	public SolveDexProjectFileList withSrcPath(String path)
	{
		SrcPath sp=new SrcPath(path);
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.getSrcPath().equals(sp))
				result.add(f);
		return result;
	}

	/**
	 * A file is kept if its purpose equals any one given; the break stops it being added twice. No
	 * purposes gives an empty list.
	 */
	public SolveDexProjectFileList withPurpose(WKProjectFilePurposeEnum... purposes)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			WKProjectFilePurposeEnum docPurpose=WKProjectFilePurposeEnum.fromString(f.purpose);
			for (WKProjectFilePurposeEnum p:purposes)
				if (docPurpose==p)
				{
					result.add(f);
					break;
				}
		}
		return result;
	}

	public SolveDexProjectFileList withoutPurpose(WKProjectFilePurposeEnum purpose)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			WKProjectFilePurposeEnum docPurpose=WKProjectFilePurposeEnum.fromString(f.purpose);
			if (docPurpose!=purpose)
			{
				result.add(f);
			}
		}
		return result;
	}

	public SolveDexProjectFileList withType(SolveDexProjectFileTypeEnum t)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.type==t)
				result.add(f);
		return result;
	}

	public SolveDexProjectFileList withoutType(SolveDexProjectFileTypeEnum t)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.type!=t)
				result.add(f);
		return result;
	}

	public SolveDexProjectFileList withGeoType(GeoType t)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.stationID.geoType==t)
				result.add(f);
		return result;
	}

	/**
	 * A file with a station is kept when its value equals t; a file without a station is kept only
	 * when t is null, so withGeoID(null) returns the files that have no station.
	 */
	public SolveDexProjectFileList withGeoID(String t)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.stationID.isSet())
			{
				if (f.stationID.getValue().equals(t))
					result.add(f);
			}
			else
			{
				if (t==null)
					result.add(f);
			}
		return result;
	}

	/**
	 * Returns all files that have a coordinate.
	 */
	public SolveDexProjectFileList withCoordinate()
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.coordinate.isSet())
				result.add(f);
		return result;
	}

	/**
	 * A null text returns an empty list, and files whose text is null never match.
	 */
	public SolveDexProjectFileList withText(String text)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		if (text==null) return result;
		for (SolveDexProjectFile f:this)
			if (text.equals(f.getText()))
				result.add(f);
		return result;
	}

	/**
	 * name must not be null, because calling equals on it would throw NullPointerException.
	 */
	public SolveDexProjectFileList withName(String name)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (name.equals(f.getName()))
				result.add(f);
		return result;
	}

	/**
	 * Half-open range: a file timed exactly at toDateExc is left out, while one at fromDateInc is
	 * kept.
	 */
	public SolveDexProjectFileList withCreateTime(long fromDateInc, long toDateExc)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.getTime()>=fromDateInc && f.getTime()<toDateExc)
				result.add(f);
		return result;
	}
	public SolveDexProjectFileList withCreateTime(Timeframe timeframe)
	{
		return withCreateTime(timeframe.getStartTime(),timeframe.getEndTime());
	}

	public SolveDexProjectFileList withCreatorID(long creatorID)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (f.getCreatorID()==creatorID)
				result.add(f);
		return result;
	}

	public SolveDexProjectFileList withSharedProjectID(long ID)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
			if (ID==f.sharedProjectID)
				result.add(f);
		return result;
	}

	public SolveDexProjectFileList withSrcPath(String... elements)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		String expectedPath=SrcPathFormatter.fromElements(elements);
		// Null path strings on either side are treated as empty, so they compare equal.
		if (expectedPath==null) expectedPath="";
		for (SolveDexProjectFile f:this)
		{
			String actualPath=f.getSrcPath().toString();
			if (actualPath==null) actualPath="";
			if (actualPath.equals(expectedPath))
				result.add(f);
		}
		return result;
	}

	/**
	 * Keeps the files that withPurpose with the same arguments would drop.
	 */
	public SolveDexProjectFileList removeWithPurpose(WKProjectFilePurposeEnum... purposes)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			boolean add=true;
			WKProjectFilePurposeEnum pu=WKProjectFilePurposeEnum.fromString(f.purpose);
			for (WKProjectFilePurposeEnum e:purposes)
				if (pu==e)
				{
					add=false;
					break;
				}
			if (add)
				result.add(f);
		}
		return result;
	}

	public SolveDexProjectFileList removeWithNoAttachment()
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			WKProjectFilePurposeEnum pu=WKProjectFilePurposeEnum.fromString(f.purpose);
			// Keeps only files with content (length above 0) whose purpose is unrecognised or
			// flagged hasAttachment; a zero-length link entry is therefore dropped.
			if (f.getLength()>0L && (pu==null || pu.hasAttachment))
				result.add(f);
		}
		return result;
	}

	/**
	 * Drops files whose security matches any given value; passing none keeps all files.
	 */
	public SolveDexProjectFileList removeWithSecurity(SolveDexProjectFileSecurityEnum... security)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			boolean add=true;
			for (SolveDexProjectFileSecurityEnum e:security)
				if (f.security==e)
				{
					add=false;
					break;
				}
			if (add)
				result.add(f);
		}
		return result;
	}

	/**
	 * Drops files whose ID matches any given; passing no IDs keeps all files.
	 */
	public SolveDexProjectFileList removeWithID(long... IDs)
	{
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			boolean add=true;
			for (long e:IDs)
				if (f.getID()==e)
				{
					add=false;
					break;
				}
			if (add)
				result.add(f);
		}
		return result;
	}

	/**
	 * Returns either the source list (this) or a new list with the first n elements of this list.
	 */
	public SolveDexProjectFileList getFirst(int number)
	{
		// When the list is no longer than number, this same list is returned; zero or a negative
		// number gives a new empty list.
		if (number>=size()) return this;
		SolveDexProjectFileList result=new SolveDexProjectFileList();
		for (SolveDexProjectFile f:this)
		{
			if (result.size()>=number)
				break;
			result.add(f);
		}
		return result;
	}

	public Collection<String> getSrcPaths()
	{
		// Distinct string forms of the paths that are set; a HashSet keeps no order.
		HashSet<String> result=new HashSet<>();
		for (SolveDexProjectFile f:this)
			if (f.getSrcPath().isSet())
				result.add(f.getSrcPath().toString());
		return result;
	}

	public Collection<Long> getSharedProjectIDs()
	{
		// Distinct shared project IDs, counting only positive ones.
		HashSet<Long> result=new HashSet<>();
		for (SolveDexProjectFile f:this)
			if (f.sharedProjectID>0L)
				result.add(f.sharedProjectID);
		return result;
	}

	public SolveDexProjectFileList sortByTime()
	{
		return sortByTime(true);
	}

	public SolveDexProjectFileList sortByTime(boolean direction)
	{
		// Sorts this list in place. true keeps the comparator's order and false reverses it, which
		// also reverses the order of files with equal times, since the sort is stable.
		Collections.sort(this,SolveDexProjectFileMemberEnum.createtime);
		if (!direction) Collections.reverse(this);
		return this;
	}
}
