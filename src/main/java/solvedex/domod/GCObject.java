/*
 * Serializable base holding two protected long IDs that subclasses read and set directly.
 */
package solvedex.domod;

/**
 * The base of SolveDex objects: each has its own ID and the ID of its owner.
 */
public class GCObject implements java.io.Serializable {
    protected long uniqueID;
    protected long ownerID;
}
