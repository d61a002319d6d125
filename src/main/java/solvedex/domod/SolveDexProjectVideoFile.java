/*
 * Describes a project video file. It adds a duration, a camera ID, a last-edit time and the folder
 * the file came from. Its time window is derived from getTime() plus the duration, and spansTime
 * tests against that window.
 */
package solvedex.domod;

import solvedex.traffic.formats.video.VideoCameraEvent;

import java.io.File;

public class SolveDexProjectVideoFile extends SolveDexProjectFile implements VideoCameraEvent {

	private static final long serialVersionUID = 1L;
	private int durationSeconds = 0;
	private String cameraID;
	public long lastEditTime;
		
	/**
	 * Optional
	 */
	private File originalDirectory;
		
	public int getDurationSeconds() {
		return durationSeconds;
	}

	public void setDurationSeconds(int value) {
		durationSeconds = value;
	}
	
	/**
	 * Integer division truncates, so 119 seconds gives 1 minute.
	 */
	public int durationMin(){ return getDurationSeconds() / 60; }
	public void setDurationMin(int min){ setDurationSeconds(min * 60); }
	
	public long getEndTime(){
		// Treats getTime() as milliseconds. A 90-second file ends 90000 after its start.
		return getTime() + (getDurationSeconds())*1000 ;
	}

	public boolean spansTime(long value){		
		// The window is half-open, so the end instant itself is excluded and a zero-length file
		// spans no time.
		return value >= getTime() && value < getEndTime();
	}
	
	public void copyFrom(SolveDexProjectVideoFile other){
		// Copies the base fields first and then the video-specific ones. originalDirectory is not
		// copied here.
		super.copyFrom(other);
		this.lastEditTime = other.lastEditTime;
		this.cameraID = other.cameraID;
		this.durationSeconds = other.durationSeconds;		
	}
	
	
	@Override
	public void set(File f) {
		super.set(f);
		// The parent directory is null when f has no parent component.
		originalDirectory = f.getParentFile();
	}

	
	public void setOriginalDirectory(String d){
		setOriginalDirectory(d != null ? new File(d) : null);		
	}
	
	public void setOriginalDirectory(File d){
		this.originalDirectory = d ;
	}
	
	public File getOriginalDirectory() {
		return originalDirectory;
	}
	
	public String getCameraID() {
		return cameraID;
	}

	public void setCameraID(String value) {
		this.cameraID = value;		
	}
}
