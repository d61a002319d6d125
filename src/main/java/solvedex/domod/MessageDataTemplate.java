package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;

import java.util.ArrayList;
import java.util.List;

/** Template for messages, per ID and language. */
public class MessageDataTemplate {
	
	/**
	 * language and ID are fixed at construction. The body list is final but its contents can
	 * change.
	 */
	public final String language, ID;

	public String appID;

	/** MIME type, see MessageData.getMime(boolean) */
	public String mimeType;
	
	public long created;

	public String subject;
	
	public MessageDataTemplate(String id, String lan) { this.ID = id; this.language = lan; }
	
	public final List<String> body = new ArrayList<>();
	
	/** Replaces the body with the given text split into lines */
	public void setBody(String lines){
		body.clear();
		String bdy[] = RawFmtUtils.split(lines,'\n');
		for(String l:bdy)
			body.add(l);
	}
	
	public String body() { return toString(body); }
	
	/**
	 * Puts '\n' only between items: ["a","b"] gives "a\nb". The check uses the builder's length,
	 * so leading empty items add no separator: ["","b"] gives "b".
	 */
	public static String toString(Iterable<String> value){
		StringBuilder result = new StringBuilder();
		for(String s:value){
			if(result.length()>0)
				result.append('\n');
			result.append(s);
		}
		return result.toString();
	}
	
}
