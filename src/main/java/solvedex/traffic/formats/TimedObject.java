/*
 * Lets code read a time from any object through one getter.
 */
package solvedex.traffic.formats;

/**
 * Anything that carries a time, in epoch milliseconds.
 */
public interface TimedObject {
    long getTime();
}
