package solvedex.domod;

import solvedex.traffic.formats.TimedObject;

/** A message sent by a user; the owner ID is the sender. */
public class MessageData extends GCObject implements TimedObject{
	private static final long serialVersionUID = 1L;

	/**
	 * The ID and sender live in the inherited GCObject fields uniqueID and ownerID.
	 */
	public void setID(long value) { super.uniqueID = value; }
    public long getID(){ return super.uniqueID; }
    
	public long messageSetID;
	
	public String appID;

	public String templateID;
	public long projectID;
	public long replyToMessageID;
	public long recipientUserID;
	public String recipient;
	public String subject;

	public long senderUserID() { 
		return super.ownerID; 
	}

	public void setSenderID(long value) { 
		super.ownerID = value;
	}

	private String body;
	public String body() { return body; }
	public void setBody(String value) { this.body=value; }
	/**
	 * Joins the lines with '\n' and adds no trailing newline.
	 */
	public void setBody(Iterable<String> value) { this.setBody(MessageDataTemplate.toString(value)); }

	/** MIME type, see getMime(boolean) */
	public String mimeType;

	public long created;
	public long getTime(){ return this.created; }
	
	/**
	 * true selects the txt file type's MIME, false the html one.
	 */
	public static String getMime(boolean textOrHTML){
		return textOrHTML?SolveDexProjectFileTypeEnum.txt.mime:SolveDexProjectFileTypeEnum.html.mime;
	}

	public static class MessageSent{
		/** Time the message was sent; 0 if not sent yet */
		public long time;
		/** If there is an error message during sending it is recorded here */
		public String error;
		
		public long getTime(){ return this.time; }
		/**
		 * Completion depends only on time being set. A recorded error alone does not count as
		 * completed.
		 */
		public boolean completed(){ return this.time>0; }
	}
	
	public final MessageSent sent = new MessageSent();
}
