/*
 * An abstract base for named, described objects that have coordinates. getID and setID are final
 * and read and write the uniqueID field inherited from GCObject.
 */
package solvedex.domod;

import solvedex.traffic.formats.CoordinateObject;

public abstract class GCAbstractObjectType extends GCObject implements CoordinateObject
{
    private static final long serialVersionUID = 1L;
    
	public GCAbstractObjectType(GCObjectTypeEnum e)
	{
	}

	/**
	 * human readable name
	 */
	public abstract String getName();
	public abstract String getDescription();
	
    public final long getID()
    {
    	return this.uniqueID;
    }

	public final void setID(long value)
    {
    	this.uniqueID=value;
	}
}
