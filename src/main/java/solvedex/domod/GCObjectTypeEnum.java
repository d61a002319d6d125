package solvedex.domod;

/**
 * Kinds of object that tag sets and tags are attached to.
 */
public enum GCObjectTypeEnum
{
    user, org,
    project,projectdoc,
    address;
}
