package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

/**
 * site wide tags - tags imported
 * with their descriptions
 * and sources
 */
public class EntityTagDefinition implements IdDesc
{
    public final String id;

    /**
     * tag definitions can be accumulated from a number of sources
     */
    public long sourceFileID;

    public String desc;

    public SrcPath sourcePath;

    public EntityTagDefinition(String v)
    {
        id=v;
    }

    @Override
    public String getId()
    { return id; }

    public String getDescription()
    { return desc; }

    /**
     * Copies everything except id; sourcePath is shared by reference, not duplicated.
     */
    public void setFrom(EntityTagDefinition other)
    {
        this.sourceFileID=other.sourceFileID;
        this.desc=other.desc;
        this.sourcePath=other.sourcePath;
    }

    /**
     * Gives a line such as "[12] road=some text", with the source file first.
     */
    public String toString()
    { return "["+sourceFileID+"] "+getId()+"="+getDescription();
    }
}
