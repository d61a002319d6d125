/*
 * Lists project statuses, each with an active flag and a display label, and parses stored values
 * that may be either an ordinal number or a name.
 */
package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

public enum WKProjectStatusEnum implements IdDesc  {
    planned(true,"Planned"),
    active(true,"Active"),
    abandoned(false,"Abandoned"),
    completed(false,"Completed"),
    system(false,"SYSTEM"),
    pendingapproval(true,"Pending approval"),
    pendingcompleted(true,"Ready to invoice"),
    lost(false,"Lost to competitor");

    final public boolean isActive;
    final private String desc;

    WKProjectStatusEnum(boolean isAct, String d) {
        isActive=isAct;
        desc=d;
    }

    public static WKProjectStatusEnum fromName(String value) {
        // null, empty or unreadable text gives planned. A number is used as an ordinal, so "5"
        // gives pendingapproval. An out-of-range number such as "9" falls through the name lookup
        // to planned.
        if (value==null) return planned;
        if (value.length()==0) return planned;
        try {
            return values()[Integer.parseInt(value)];
        } catch (Exception ex) {}
        try {
            return valueOf(value.toLowerCase());
        } catch (Exception ex2) {}
        return planned;
    }

    @Override
    public String getId() {
        return name();
    }

    public String getDescription() { return desc; }

    public static WKProjectStatusEnum[] getActive() {
        return new WKProjectStatusEnum[] { planned,active,pendingapproval,pendingcompleted};
    }

    public static int[] getActiveIDs() {
        // These are the ordinals of getActive's statuses in declaration order: 0 planned, 1
        // active, 5 pendingapproval, 6 pendingcompleted.
        return new int[] { 0,1,5,6};
    }

    public static WKProjectStatusEnum[] getStandardPublicList() {
        // system is left out of this list.
        return new WKProjectStatusEnum[] { planned,pendingapproval,active,pendingcompleted,completed,abandoned,lost};
    }
}
