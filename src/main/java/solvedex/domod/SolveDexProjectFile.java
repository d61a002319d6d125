/*
 * Describes one document attached to a project: its file name, size, checksum, purpose, type,
 * security, version, creator, station and a timed coordinate. The coordinate does double duty: its
 * dateTime holds the creation time and its title holds the text, which getDescription also
 * returns. set(File) fills the name, size and times from disk, and copyFrom takes a subset of
 * fields from another document. The class takes part in TimedObject through getTime.
 */
package solvedex.domod;

import com.vaultagemedia.apputils.Nullifier;

import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.LatLongCoordinateInTime;
import solvedex.traffic.formats.StationID;
import solvedex.traffic.formats.TimedObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.function.UnaryOperator;

public class SolveDexProjectFile extends GCAbstractObjectType implements TimedObject, SrcPath.Provider
{
	private static final long serialVersionUID = 1L;

	private final SrcPath srcpath=new SrcPath();
	@Override public SrcPath getSrcPath()
	{
		return srcpath;
	}

	public SolveDexProjectFile()
	{
		super(GCObjectTypeEnum.projectdoc);
	}

	// ---------------------------------------------------------------------------------------------

	public void set(File f)
	{
		this._name=f.getName();
		this.length=f.length();
		// First guess for both times is File.lastModified; the attribute read below overwrites
		// them when it succeeds.
		this.setCreateTime(f.lastModified());
		modified=this.getTime();
		Path path=f.toPath();
		try
		{
			// If the attributes cannot be read, the exception is swallowed and both times keep the
			// last-modified value set above.
			BasicFileAttributes bfa=Files.readAttributes(path,BasicFileAttributes.class);
			this.setCreateTime(bfa.creationTime().toMillis());
			this.modified=bfa.lastModifiedTime().toMillis();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * This is the filename of the file.
	 */
	public String _name;
	public void setName(Object value)
	{
		_name=Nullifier.nullify(value);
	}
	@Override public String getName()
	{
		return _name;
	}

	// ---------------------------------------------------------------------------------------------

	@Override public String getDescription()
	{
		// The description is the text stored in coordinate.title.
		return getText();
	}

	// ---------------------------------------------------------------------------------------------

	private static final UnaryOperator<String> setText=new SetMaxLengthStringOperator(255);

	/**
	 * Trims the value, turns blank input into null and cuts it to 255 characters before storing.
	 */
	public void setText(String value)
	{
		setText_Nolimit(setText.apply(value));
	}
	/**
	 * Stores the value as given, with no trimming or length cap.
	 */
	public void setText_Nolimit(String value)
	{
		coordinate.title=value;
	}
	static class SetMaxLengthStringOperator implements UnaryOperator<String>
	{
		public final int maxLength;
		public SetMaxLengthStringOperator(int maxLength)
		{
			this.maxLength=maxLength;
		}
		/**
		 * For example, "  abc  " gives "abc", "   " gives null, and a 300-character string keeps
		 * its first 255 characters.
		 */
		@Override public String apply(String value)
		{
			if (value==null) return null;
			value=value.trim(); // always remove leading/trailing spaces
			if (value.length()==0) return null;
			if (value.length()>maxLength) return value.substring(0,maxLength);
			return value;
		}
	}

	public String getText()
	{
		return coordinate.title;
	}

	// ---------------------------------------------------------------------------------------------

	/**
	 * md5 signature of the file.
	 */
	public String md5;

	public String purpose;

	public int status;

	// ---------------------------------------------------------------------------------------------

	public SolveDexProjectFileTypeEnum type=SolveDexProjectFileTypeEnum.unknown;
	
	// ---------------------------------------------------------------------------------------------

	public SolveDexProjectFileSecurityEnum security=SolveDexProjectFileSecurityEnum.project;

	public void setSecurity(int ID)
	{
		security=SolveDexProjectFileSecurityEnum.fromID(ID);
	}

	public long length;

	public long getLength()
	{
		return length;
	}

	private int version;
	public int getVersion()
	{
		return version;
	}
	public void setVersion(int value)
	{
		this.version=value;
	}
	public void incVersion()
	{
		this.version++;
	}

	/**
	 * Written only by set(File); no other shown method reads or changes it.
	 */
	private long modified;

	// ---------------------------------------------------------------------------------------------

	public long projectID;

	public void setCreatorID(long value)
	{
		super.ownerID=value;
	}
	public long getCreatorID()
	{
		return super.ownerID;
	}

	/**
	 * Reads the time from coordinate, where setCreateTime stores the creation time.
	 */
	public final long getTime()
	{
		return coordinate.getTime();
	}

	public void setCreateTime(long value)
	{
		// The creation time lives in the coordinate, so copying the coordinate in copyFrom also
		// copies this time and the text.
		this.coordinate.dateTime=value;
	}
	public void setCreateTimeToNow()
	{
		setCreateTime(System.currentTimeMillis());
	}

	public long parentID;

	// ---------------------------------------------------------------------------------------------

	public final StationID stationID=new StationID();
	
	public String getStationID()
	{
		return getGeoID().getValue();
	}
	public StationID getGeoID()
	{
		return stationID;
	}

	// ---------------------------------------------------------------------------------------------

	public final LatLongCoordinateInTime coordinate=new LatLongCoordinateInTime();
	public LatLongCoordinate getCoordinate()
	{
		return coordinate;
	}
	/**
	 * Copies the coordinate (time and text), station, owner, type, ID, version and value. Name,
	 * length, md5, purpose, security, status, the project, parent and shared IDs, the source path
	 * and modified are left as they were.
	 */
	public void copyFrom(SolveDexProjectFile other)
	{
		this.coordinate.setFrom(other.getCoordinate());
		this.stationID.copyFrom(other.stationID);
		this.ownerID=other.ownerID;
		this.type=other.type;
		this.uniqueID=other.uniqueID;
		this.version=other.version;
		this.value=other.value;
	}

	// ---------------------------------------------------------------------------------------------

	/**
	 * A reference to a shared project.
	 */
	public long sharedProjectID;

	public double value;
	
	public long getValueAsLong()
	{
		// Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
		return Math.round(value);
	}
	
	// ------------------------------------------------------------------------------------------------

	@Override public String toString()
	{
		return getID()+" "+getStationID()+" "+getText();
	}
	// ---------------------------------------------------------------------------------------------
}
