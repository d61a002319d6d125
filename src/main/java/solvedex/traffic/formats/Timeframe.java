/*
 * Plain holder of an ID, a start time, an end time and a label, all public and mutable; the
 * getters expose only the two times.
 */
package solvedex.traffic.formats;

/**
 * A labelled span of time, start and end in epoch milliseconds.
 */
public class Timeframe {
    public long ID;
    public long startTime, endTime;
    public String label;

    public Timeframe(long ID, long startTime, long endTime, String label) {
        this.ID = ID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
    }

    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
}
