package solvedex.domod;

/**
 * Minimum that any implementing class exposes.
 *
 * This is the recommended place to maintain next-generation data on how to construct a Traffic Service coordinate.
 */
public class TrafficServerAddressingComponents {

    protected String serverSubdomain;
    protected String serviceID;

    public String getSubDomain() {
        return serverSubdomain;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String value) {
        serviceID = value;
    }

    /**
     * Useful when instantiating from another <code>implementor</code>.
     * @param other the components to copy
     */
    public final void setFrom(TrafficServerAddressingComponents other) {
        // Copies both fields directly; a null other throws.
        serverSubdomain = other.serverSubdomain;
        serviceID = other.serviceID;
    }

    /**
     * create normalises the values, so the helper's sub-domain can differ from serverSubdomain
     * here. A null serviceID throws.
     */
    public TrafficServerAddressingHelper newHelper() {
        return TrafficServerAddressingHelper.create(serverSubdomain, serviceID);
    }

}
