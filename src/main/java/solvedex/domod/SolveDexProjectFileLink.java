package solvedex.domod;

import java.util.function.LongFunction;

/**
 * Here is how we link projectdocs:
 * 
 * parentID={parent file}
 * ID={link file at parent level}
 * sharedProjectID={target project at parent level}
 * name={target file}
 * purpose="softlink"
 * length=0
 * md5=null
 * createtimes=0
 */
public class SolveDexProjectFileLink
{
	/**
	 * This is the file in the local project file list. 
	 */
	public final SolveDexProjectFile link;

	private SolveDexProjectFile target;

	private SolveDexProjectFileLink(SolveDexProjectFile link, SolveDexProjectFile target)
	{
		this.link=link;
		this.target=target;
	}

	public static boolean isLink(SolveDexProjectFile testIsLink)
	{
		return WKProjectFilePurposeEnum.fromString(testIsLink.purpose)==WKProjectFilePurposeEnum.softlink;
	}

	/**
	 * Null is returned for non-links and when the name is not a number or the lookup throws. A
	 * lookup that returns null still yields a link, but with a null target.
	 */
	public static SolveDexProjectFileLink fromLink(SolveDexProjectFile testIsLink, LongFunction<SolveDexProjectFile> ps) throws Exception
	{
		if (testIsLink==null) return null;
		if (!isLink(testIsLink)) return null;
		try
		{
			// the link's name holds the ID of the target file
			SolveDexProjectFile target=ps.apply(Long.valueOf(testIsLink.getName()));
			return new SolveDexProjectFileLink(testIsLink,target);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * A non-link, or a link that cannot be resolved, is returned as itself.
	 */
	public static SolveDexProjectFile getTarget(SolveDexProjectFile testIsLink, LongFunction<SolveDexProjectFile> ps) throws Exception
	{
		SolveDexProjectFileLink lnk=fromLink(testIsLink,ps);
		return lnk!=null?lnk.getTarget():testIsLink;
	}

	public SolveDexProjectFile getTarget()
	{
		return this.target;
	}

	/**
	 * Gives a file the softlink shape described above. Name and ID are untouched, so the caller
	 * must put the target file ID in the name.
	 */
	public static void reset(SolveDexProjectFile targetFile)
	{
		targetFile.length=0;		
		targetFile.setCreateTime(0);
		targetFile.parentID=0L;
		targetFile.sharedProjectID=0L;
		targetFile.purpose=WKProjectFilePurposeEnum.softlink.name();
		targetFile.md5=null;
		targetFile.value=0.0;
	}
}
