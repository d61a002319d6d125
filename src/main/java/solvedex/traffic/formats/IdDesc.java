/*
 * Gives any object a text identifier through one getter.
 */
package solvedex.traffic.formats;

/**
 * Something known by a text ID.
 */
public interface IdDesc {
    String getId();
}
