/*
 * Lists the three validity states a product class can hold.
 */
package solvedex.domod;

public enum WKProductClassStatusEnum {
    active,suspect,invalid;
}
