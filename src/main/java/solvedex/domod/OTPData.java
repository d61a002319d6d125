/*
 * Holds a one-time code with its sender and receiver user IDs, purpose and timing.
 * setConfirmationType fixes the purpose, creation time and expiry time. status then derives open,
 * approved or denied from closedTime and the current clock, and getStatusStr turns that into
 * display text.
 */
package solvedex.domod;

import solvedex.traffic.formats.TimedObject;

/** A one-time confirmation code with its purpose and validity period. */
public class OTPData implements TimedObject{
	public long userID_sender;

	public long userID_receiver;

	public final String confirmationCode;

	public String appID;

	public String purpose;

	public String data;

	public long createTime;

	public long expiryTime;

	public long closedTime;
	
	public OTPData(String code){
		this.confirmationCode = code;
	}
	
	public String getPurpose() { return this.purpose; }
	
	/**
	 * Lower-cases the purpose, so a null purpose throws. Expiry is the creation time plus the
	 * given span: created 1000 with 300000 ms gives expiryTime 301000.
	 */
	public void setConfirmationType(String purpose, long created, long expiryMSecs){
		this.purpose = purpose.toLowerCase();
		this.createTime = created; 
		this.expiryTime = created + expiryMSecs;
	}

	public long getTime(){ return this.createTime; }
	public long getDurationMSecs(){ return this.expiryTime - this.createTime; }
	/**
	 * Integer division truncates, so 90000 ms gives 1 minute.
	 */
	public long getDurationMinutes(){ return this.getDurationMSecs()/60000L; }
	
	/** Closed means approved; past expiry means denied; otherwise open. */
	public ResourceAccessStatusEnum status(){
		// closedTime is checked first, so a code closed after its expiry still counts as approved.
		if(this.closedTime>0)
			return ResourceAccessStatusEnum.approved;
		if(System.currentTimeMillis()>this.expiryTime)
			return ResourceAccessStatusEnum.denied;
		return ResourceAccessStatusEnum.open;
	}

	public String getStatusStr(){
		ResourceAccessStatusEnum status = this.status();
		switch(status){
		case open : return "Open";
		case approved : return "Confirmed";
		case denied : return "Expired"; 
		default: break;
		}
		return status.name();
	}
	
	@Override
	public String toString(){ return this.purpose + " " + this.confirmationCode; }
}
