/*
 * Keeps the tags attached to one record of one object type. add and setAll normalize each value to
 * lower case with no whitespace and stamp it with the current time. accept lets the set act as a
 * filtering sink for tags coming from elsewhere. toSV and toString join the values back into
 * delimited text. Tags count as equal when their type and value match, so remove finds a tag
 * whatever its record ID or time. EntityTagList collects tags without filtering and can pick out
 * record IDs by type.
 */
package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;
import solvedex.traffic.formats.TimedObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public class EntityTagSet implements Serializable,Iterable<EntityTagSet.EntityTag>,Consumer<EntityTagSet.EntityTag>
{
    private static final long serialVersionUID = 1L;
    private final List<EntityTag> tags=new ArrayList<>();

    private final GCObjectTypeEnum type;

    /**
     * Zero makes accept take tags for every record of the matching type.
     */
    private final long recID;

    public EntityTagSet(GCObjectTypeEnum type, long recID)
	{
		this.type=type;
		this.recID=recID;
	}

    public GCObjectTypeEnum getTagType()
	{ return type;
	}

    public long getRecordID()
    { return recID;
    }

    /**
	 * Normalizes a tag value: it is trimmed, inner whitespace becomes underscores,
	 * then the value is forced to upper or lower case
	 */
	public static String correctedValue(String e,boolean upperOrLower)
	{
		final char UNDERSCORE = '_';
		if(e==null)
		{ return null;
		}

		// Trimming comes first, so leading and trailing whitespace is dropped rather than turned
		// into underscores. For example, " big  red " becomes "big__red", because each inner
		// whitespace character gives its own underscore.
		e=e.trim();
		// no spaces in tags
		char[] invalidValues= {' ','\t','\r','\n'};
		for(char c: invalidValues)
		{ e=e.replace(c, UNDERSCORE);
		}
		// Input that was empty or only whitespace returns null, and callers skip null values.
		if(e.length()==0)
		{ return null;
		}
		return upperOrLower?e.toUpperCase():e.toLowerCase();
	}

    /**
     * Only tags of this set's type are taken. No duplicate check is made, so the same tag passed
     * twice is stored twice.
     */
    @Override
    public void accept(EntityTagSet.EntityTag et) {
		if(et.tagtype!=this.type)
		{ return;
		}
		if(et.getRecordID()==this.recID || this.recID==0)
		{ this.tags.add(et);
		}

    }

	public int size()
	{ return tags.size();
	}

	/**
	 * Duplicates are not rejected. A value that normalizes to nothing returns null and adds
	 * nothing.
	 */
	public EntityTag add(String value)
	{
		value=correctedValue(value,false);
		if(value==null)
		{ return null;
		}
		EntityTag et=new EntityTag(this.recID,this.type, value,System.currentTimeMillis());
		if(et!=null)
		{
			this.tags.add(et);
		}
		return et;
	}

	public boolean remove(String value)
	{
        value=correctedValue(value,false);
		if(value==null)
		{ return false;
		}
		// This tag is built only to compare against. Equality looks at type and value alone, and
		// List.remove deletes just the first match.
		EntityTag et=new EntityTag(this.recID,this.type, value,System.currentTimeMillis());
		return this.tags.remove(et);
	}

	public void setAll(String value)
	{
		setAll(value,' ');
	}

	public void setAll(String value,char delim)
	{
		// The set is cleared before the null check, so setAll(null) leaves it empty.
		this.tags.clear();

		if(value==null)
		{ return;
		}
		String[] ta=RawFmtUtils.split(value, delim);
		for(String v: ta)
        {
            // Each split token is normalized, and tokens that are empty or only whitespace are
            // dropped.
            v=correctedValue(v,false);
            if(v!=null)
            {
                EntityTag et = new EntityTag(this.recID,this.type, v, System.currentTimeMillis());
                this.tags.add(et);
            }
        }
	}

	public String toPSV()
    {
		return toSV('|');
	}

	public String toSV(char delim)
	{
		// An empty set gives null rather than an empty string.
		if(tags.size()==0)
		{ return null;
		}
		StringBuilder result=new StringBuilder();
        for(EntityTag et:this)
		{
			if(result.length()>0)
			{ result.append(delim);
			}
			result.append(et.toString());
		}
		return result.toString();
	}

	public String toString()
    {
        return toSV(' ');
	}

	public Collection<String> asCollection()
	{
		ArrayList<String> result=new ArrayList<>();
		// Values keep their insertion order, and duplicates are kept.
		for(EntityTag e: tags)
		{
			result.add(e.getValue());
		}
		return result;
	}

	public Collection<Long> getRecordIDs()
	{
        // The HashSet reduces the result to distinct record IDs.
        HashSet<Long> result=new HashSet<>();
		for(EntityTag e: this.tags)
		{
			result.add(e.getRecordID());
		}
		return result;
	}

    @Override
    public Iterator<EntityTag> iterator()
    { return this.tags.iterator();

    }

    public EntityTag getTag(String value)
	{
		for(EntityTag et: this.tags)
		{
			// The match is exact against the stored lower-case value, so "Big" does not find
			// "big".
			if(et.value.equals(value))
			{ return et;
			}
		}
		return null;
	}

	/**
	 * The new set shares the same tag objects, and the prefix match is case-sensitive.
	 */
	public EntityTagSet getWithPrefix(String prefix)
	{
		EntityTagSet result=new EntityTagSet(this.type,this.recID);
		for (EntityTag et : this.tags)
		{
			if (et.value.startsWith(prefix))
			{
				result.tags.add(et);
			}
		}
		return result;
	}

	/**
	 * Unlike EntityTagSet.accept, this list takes every tag regardless of type or record.
	 */
	public static class EntityTagList extends ArrayList<EntityTag> implements Consumer<EntityTagSet.EntityTag>
	{
		private static final long serialVersionUID = 1L;

        @Override
        public void accept(EntityTag t) {
            add(t);
        }

        public Collection<Long> getIDs(GCObjectTypeEnum tt)
		{
			HashSet<Long> result=new HashSet<>();
			for(EntityTagSet.EntityTag t:this)
			{
				if(t.tagtype==tt)
				{
					result.add(t.getRecordID());
				}
			}
			return result;
		}

        @Override
		public String toString()
		{
			StringBuilder result=new StringBuilder();
			for(EntityTag e: this)
			{
				if(result.length()>0)
				{ result.append(' ');
				}
				result.append(e.getValue());
			}
			return result.toString();
		}
	}

	// ----------------
	public static class EntityTag implements TimedObject,java.io.Serializable, Comparable<EntityTag>
    {
        private static final long serialVersionUID = 1L;
        private final String value;

        public final GCObjectTypeEnum tagtype;

		private final long created;

		private final long taggedRecordID;

		public long getRecordID()
		{ return this.taggedRecordID;
		}

		public EntityTag(long id, GCObjectTypeEnum tt, String correctedValue,long time)
		{
			this.taggedRecordID=id;
			this.tagtype=tt;
			this.value=correctedValue;
			this.created=time;

		}

		public String getValue()
		{ return value;
		}

		public long getTime() {
			return this.created;
		}


		@Override
		public String toString()
		{ return value;

		}

		/**
		 * The record ID and creation time are ignored, so tags from different records can be
		 * equal.
		 */
		public boolean equals(Object o)
		{
			if(o instanceof EntityTag) {
                return equalsEntityTag((EntityTag) o);
            }
			return false;
		}

		public boolean equalsEntityTag(EntityTag oo)
		{
			if(tagtype!=oo.tagtype)
			{ return false;
			}
			return this.value.equals(oo.value);
		}

		@Override
		public int compareTo(EntityTag o) {
			return this.value.compareTo(o.value);
		}
	}
};
