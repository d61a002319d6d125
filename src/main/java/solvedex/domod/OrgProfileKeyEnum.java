/*
 * Maps each standard organization profile field to a reader (apply) and a string writer
 * (setValue), so callers can load or save profile values by looping over the constants. getDBKey
 * gives the stored attribute label; latitude, longitude, region, addressid1 and category do not
 * override it and so use their own constant name. get only delegates to apply.
 */
package solvedex.domod;

import java.util.function.Function;

/**
 * Standard keys for organization profile values, each able to read its value from and
 * write a string value into an organization.
 */
public enum OrgProfileKeyEnum implements Function<SolveDexOrganization, Object> {

    name {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    org.setName(value);
                }

                @Override
                public String getDBKey() {
                    return "orgname";
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.getName();
                }

            },
    description {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    org.setDescription(value);
                }

                @Override
                public String getDBKey() {
                    return "orgdescription";
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.getDescription();
                }

            },
    website {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    org.website = value;
                }

                @Override
                public String getDBKey() {
                    return "orgwebsite";
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.website;
                }

            },
    logo {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    org.logo = value;
                 }

                @Override
                public String getDBKey() {
                    return "orglogo";
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.logo;
                }

            },
    latitude {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    // A missing latitude is stored as 0, but non-numeric text makes parseDouble
                    // throw NumberFormatException, which passes out through the declared
                    // Exception.
                    if (value == null) value = "0";
                    org.coordinate.setLatitude(Double.parseDouble(value));
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.coordinate.getLatitude();
                }

            },
    longitude {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    // Same rule as latitude: null becomes 0, while text such as "12,5" throws.
                    if (value == null) value = "0";
                    org.coordinate.setLongitude(Double.parseDouble(value));
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.coordinate.getLongitude();
                }

            },
    region {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    // The value is written as a String, but apply returns getRegion() without
                    // converting it.
                    org.setRegion(value);
                }

                @Override
                public Object apply(SolveDexOrganization p){
                    return p.getRegion();
                }

    },
    addressid1 {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    // Unlike the coordinate keys there is no default for null, so a null or
                    // non-numeric value makes Long.parseLong throw. Both reading and writing go
                    // through getHQ().homeAddress(), so that chain must not be null.
                    org.getHQ().homeAddress().setID(Long.parseLong(value));
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.getHQ().homeAddress().getID();
                }
    },

    category {
                @Override
                public void setValue(SolveDexOrganization org, String value) throws Exception {
                    org.category = value;
                }

                @Override
                public Object apply(SolveDexOrganization p) {
                    return p.category;
                }
    };

    /**
     * Final so that every constant is read the same way, through its own apply override.
     */
    public final Object get(SolveDexOrganization org) {
        return apply(org);
    }

    public abstract void setValue(SolveDexOrganization org, String value) throws Exception ;
    
    /**
     * Always false for the constants declared here, since none of them overrides it.
     */
    public boolean isPhone() {
        return false;
    }

    /**
     * Database attribute label
     *
     * @return the key under which this value is stored, by default the enum name
     */
    public String getDBKey() {
        // For example, category.getDBKey() gives "category", while name gives "orgname" from its
        // override.
        return name();
    }
}
