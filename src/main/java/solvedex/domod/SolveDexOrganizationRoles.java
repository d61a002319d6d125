package solvedex.domod;

import java.io.Serializable;

/** Purchaser and supplier roles of an organization. */
public final class SolveDexOrganizationRoles implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An organization may hold either role, both roles, or neither.
	 */
	public boolean purchaser = false;
	public boolean supplier = false;
}
