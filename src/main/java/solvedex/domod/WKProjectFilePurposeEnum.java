/*
 * Enumerates the well-known purposes of a project file. Each purpose carries a display
 * description, whether it is financial, whether it has an attachment, and an optional typical file
 * type. fromString resolves text ignoring case and returns null for unknown or null input.
 */
package solvedex.domod;

public enum WKProjectFilePurposeEnum {
    /**
     * Constructor arguments come in the order description, isFinancial, hasAttachment,
     * typicalType. For example, quote is financial and has an attachment with no typical type,
     * while emailout has no attachment and is typically txt.
     */
    nopurpose("No well known purpose",false,true,null),
    advice("Explanatory advice",false,true,null),
    applicationform("Application form",false,true,null),
    rebate("Rebate",true,true,null),
    warning("Warning",false,true,null),
    timekeeping("Time keeping",false,false,null),
    quote("Quotation",true,true,null),
    purchaseorder("Purchase order or NTP",true,true,null),
    contract("Contract",true,true,null),
    invoice("Invoice",true,true,null),
    requirements("Client requirements",false,true,null),
    camerasetup("Camera setup",false,true,null),
    locations("Counter locations",false,true,null),
    report("Report",false,true,null),
    rawdata("Raw data",false,true,null),
    engdesign("Engineering design",false,true,null),
    warranty("Warranty",false,true,null),
    productmanual("Product manual",false,true,null),
    productdatasheet("Product data sheet",false,true,null),
    qanda("Question and answer",false,true,SolveDexProjectFileTypeEnum.properties),
    conditionrep("Inspection of condition",false,true,null),
    auditnotice("Result of audit",false,true,null),
    diary("A project diary entry",false,false,null),
    emailout("An email sent out",false,false,SolveDexProjectFileTypeEnum.txt),
    emailin("An email received",false,false,SolveDexProjectFileTypeEnum.txt),
    charge("A charge to be applied",false,false,null),
    datarequest("A request for data",false,false,SolveDexProjectFileTypeEnum.properties),
    problem("Problem report",false,true,SolveDexProjectFileTypeEnum.properties),
    data("Data Element",false,false,null),
    url("Link to online resource",false,false,null),
    urlgcrelay("Link to GC Relay",false,false,null),
    task("A task to perform",false,false,null),
    certificate("A certificate",false,true,null),
    softlink("Link to another document",false,false,null);

    final public boolean hasAttachment;
    final private String desc;
    /**
     * Null for most purposes. Only qanda, emailout, emailin, datarequest and problem name a type.
     */
    final public SolveDexProjectFileTypeEnum typicalType;
    final public boolean isFinancial;

    WKProjectFilePurposeEnum(String d,boolean isF,boolean hasAttach, SolveDexProjectFileTypeEnum typical) {
        desc=d;
        isFinancial=isF;
        hasAttachment=hasAttach;
        typicalType=typical;
    }
    public String getDescription() { return desc;}

    public static WKProjectFilePurposeEnum fromString(String v) {
        // valueOf needs the exact lower-case name, so the input is lowered first. A null input
        // fails on toLowerCase and is caught like an unknown name.
        try { return valueOf(v.toLowerCase()); } catch (Exception ex) { }
        return null;
    }
}
