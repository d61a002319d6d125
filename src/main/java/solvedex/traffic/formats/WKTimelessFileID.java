/*
 * Known file kinds, compared against file name suffixes ignoring case.
 */
package solvedex.traffic.formats;

/**
 * Well-known IDs of raw files that hold no timed data.
 */
public enum WKTimelessFileID {
    headeronly
}
