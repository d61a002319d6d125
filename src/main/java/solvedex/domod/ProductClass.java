package solvedex.domod;

import com.vaultagemedia.apputils.Nullifier;

import solvedex.traffic.formats.TimedObject;

import java.io.Serializable;
import java.util.Properties;

/**
 * A specific product is what may be purchased, but more importantly contain the information pertaining
 * to the minimally described item. It houses the retailer code and the used part codes.
 */
public class ProductClass extends GCObject implements TimedObject {

    private final static long serialVersionUID = 1L;

    /**
     * The id is kept in the inherited uniqueID.
     */
    public long getID() {
        return uniqueID;
    }

    public void setID(final long value) {
        super.uniqueID = value;
    }

    public void setTime(final long value) {
        time = value;
    }

    public long getTime() {
        return time;
    }


    long time;

    public WKProductClassStatusEnum status = WKProductClassStatusEnum.active;
    private String title;


    /**
     * Stored as an ordinal, so reordering WKProductClassStatusEnum changes what saved ids mean. An
     * out-of-range index becomes invalid.
     */
    public void setStatusID(final int index) {
        try {
            status = WKProductClassStatusEnum.values()[index];
        } catch (Exception ee) {
            status = WKProductClassStatusEnum.invalid;
        }
    }

    public int getStatusID() {
        return status.ordinal();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    /**
     * Attribute keys are these names. Renaming a constant loses values stored under the old name.
     */
    public enum StandardProductAttrEnum {
        model,
        details,
        upc,
        ean,
        qty,
        oem
    }

    final public PropertiesFacade attr = new PropertiesFacade();

    /*
     * -- Retailer UPC specific information (or EAN|OEM)
    */

    public transient RetailInformation retailInfo;

    /**
     * An existing RetailInformation is reused, so the currency passed first stays and later
     * currency arguments are ignored. retailInfo is transient, so it is null again after
     * deserialization.
     */
    public RetailInformation addRetailInformation(final String currency, final long retailerOrgID, final String productCode, final int cents) {
        if (retailInfo == null) {
            retailInfo = new RetailInformation(currency);
        }
        retailInfo.retailerOrgID = retailerOrgID;
        retailInfo.amount.setCents(cents);
        retailInfo.productCode = productCode;
        return retailInfo;
    }

    public static class RetailInformation implements Serializable {
        private final static long serialVersionUID = 1L;

        public RetailInformation(final String currency) {
            this(new DollarsAndCentsImpl(currency));
        }

        public RetailInformation(final DollarsAndCents a) {
            this.amount = a;
        }

        protected final DollarsAndCents amount;
        public long retailerOrgID;     /* id of the retailer organization */
        public String productCode;

        public DollarsAndCents getAmount() {
            return amount;
        }
    }

    public String getModel() {
        return attr.getString(StandardProductAttrEnum.model);
    }

    public void setModel(String value) {
        attr.setString(StandardProductAttrEnum.model, value);
    }

    public String getDetails() {
        return attr.getString(StandardProductAttrEnum.details);
    }

    public void setDetails(String value) {
        attr.setString(StandardProductAttrEnum.details, value);
    }

    /**
     * Null when the qty entry is missing or not an integer.
     */
    public Integer getQuantity() {
        return attr.getInteger(StandardProductAttrEnum.qty, null);
    }

    public Long OEM() {
        return attr.getLong(StandardProductAttrEnum.oem, null);
    }

    /**
     * Zero or negative values are ignored and any earlier value is kept. The same applies to UPC
     * and EAN.
     */
    public void setOEM(long value) {
        if (value > 0) attr.setLong(StandardProductAttrEnum.oem, value);
    }

    public Long UPC() {
        return attr.getLong(StandardProductAttrEnum.upc, null);
    }

    public void setUPC(long value) {
        if (value > 0) attr.setLong(StandardProductAttrEnum.upc, value);
    }

    public Long EAN() {
        return attr.getLong(StandardProductAttrEnum.ean, null);
    }

    public void setEAN(long value) {
        if (value > 0) attr.setLong(StandardProductAttrEnum.ean, value);
    }

    public void setAttr(String name, Object value) {
        // The name is lowercased, so setAttr("UPC", v) overwrites the same entry setUPC uses.
        name = name.toLowerCase();
        // The entry is removed first so that a null value clears it. Properties cannot hold null
        // values.
        attr.attr.remove(name);
        if (value != null)
            attr.attr.setProperty(name, value.toString());
    }

    //<editor-fold desc="Inner Classes">

    /**
     * The base class for property lists
     */
    public static class PropertiesFacade {

        final Properties attr = new Properties();

        /**
         * Returns the live Properties, so changes made through it affect the product.
         */
        public Properties asProperties() {
            return attr;
        }

        public int size() {
            return attr.size();
        }

        public void remove(String name) {
            attr.remove(name);
        }

        private Long getLong(final Enum e, final Long defaultValue) {
            return getLong(e.name(), defaultValue);
        }

        /**
         * gets the long from a property list
         *
         * @param name         the name of the property
         * @param defaultValue null, or a # to replace
         * @return defaultValue if not set or not a number
         */
        private Long getLong(final String name, final Long defaultValue) {
            final String value = attr.getProperty(name);
            if (value != null) {
                try {
                    // Unparseable text falls back to defaultValue instead of throwing.
                    return Long.valueOf(value);
                } catch (Exception e) {
                    return defaultValue;
                }
            }
            return defaultValue;
        }

        public void setLong(final Enum e, final long value) {
            attr.setProperty(e.name(), Long.toString(value));
        }

        /**
         * gets the integer from a property list
         *
         * @param e            an enumeration type, using the string value of 'e' as the entry's key
         * @param defaultValue null, or a # to replace
         * @return defaultValue if not set or not a number
         */
        private Integer getInteger(final Enum e, final Integer defaultValue) {
            return getInteger(e.name(), defaultValue);
        }

        /**
         * gets the integer from a property list
         *
         * @param name         the name of the property
         * @param defaultValue null, or a # to replace
         * @return defaultValue if not set or not a number
         */
        private Integer getInteger(final String name, final Integer defaultValue) {
            final String value = attr.getProperty(name);
            if (value != null) {
                try {
                    return Integer.valueOf(value);
                } catch (Exception e) {
                    return defaultValue;
                }
            }
            return defaultValue;
        }

        private String getString(final Enum e) {
            return getString(e.name());
        }

        /**
         * Gets the string from a property list
         *
         * @param name the name of the property
         * @return null if not set
         */
        private String getString(final String name) {
            return attr.getProperty(name);
        }

        private void setString(final Enum e, final String value) {
            setString(e.name(), value);
        }

        /**
         * Sets or removes the string entry
         *
         * @param name  the name of the property
         * @param value if empty or null, then entry is removed
         */
        private void setString(final String name, String value) {
            value = Nullifier.nullify(value);
            if (value != null) {
                attr.setProperty(name, value);
            } else
                attr.remove(name);
        }

        public void setAll(final Properties props) {
            // Entries are added or overwritten. Existing keys absent from props are kept.
            attr.putAll(props);
        }
    }


}
