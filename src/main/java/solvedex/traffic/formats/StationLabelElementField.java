/*
 * Label part keys; valueOf matches them exactly, so a file's S.SL.<field> suffix must match a
 * constant name in case too.
 */
package solvedex.traffic.formats;

/**
 * The parts of a station's label.
 */
public enum StationLabelElementField {
    regionname, urbanareaname, description, pathname
}
