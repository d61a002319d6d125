/*
 * Lists task statuses, marks which are finished, and parses an exact name or an ordinal.
 */
package solvedex.domod;

public enum WKTaskStatusEnum {
    available(false),accepted(false),started(false),completed(true),assessed(true),paid(true),refused(true);
    private final boolean finished;

    public boolean isFinished() { return finished;}

    WKTaskStatusEnum(boolean f) {
        finished=f;
    }

    /**
     * Names must match case exactly. Otherwise the text is read as an ordinal, so "3" gives
     * completed, and bad text throws.
     */
    public static WKTaskStatusEnum fromString(String value) {
        try {
            return valueOf(value);
        } catch (Exception ex) { }
        return values()[Integer.parseInt(value)];
    }
}
