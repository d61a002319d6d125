/*
 * Abstract path builder; each subclass joins fixed words and its own fields into one relative
 * path.
 */
package solvedex.gcfuri.protocol;

/**
 * A path on a traffic server: <service>/<geotype>/<name>/<object>.
 */
public abstract class GCFUri {
    public abstract String toURIPathString();
}
