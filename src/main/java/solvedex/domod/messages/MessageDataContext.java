/*
 * Holds the lookups that MessageDataFormatter uses to fill template tags: a system-property
 * function plus optional user, organization and project lookups. Each lookup is a BiFunction from
 * a key and Properties to a string. The factory methods set only the lookups they are given and
 * leave the rest null, and fromObjects adds a lookup for each non-null object. The getters read
 * the wrapped objects back and return null when the matching lookup is absent.
 */
package solvedex.domod.messages;

import solvedex.domod.SolveDexOrganization;
import solvedex.domod.SolveDexProject;
import solvedex.domod.SolveDexProjectMemberEnum;
import solvedex.domod.SolveDexUser;
import solvedex.domod.OrgProfileKeyEnum;
import solvedex.domod.UserProfileKeyEnum;

import java.util.Properties;
import java.util.function.BiFunction;

public class MessageDataContext {
    /**
     * Null unless it was set by fromSystemProperties or fromObjects; fromUser leaves it unset.
     */
    public BiFunction<String,Properties,String> getSystemProperties;
    public GetUserProperty getUserProperties;
    public GetOrganizationProperty getOrganizationProperties;
    public GetProjectProperty getProjectProperties;

    public static MessageDataContext fromSystemProperties(BiFunction<String, Properties, String> systemProperties) {
        MessageDataContext result = new MessageDataContext();
        result.getSystemProperties = systemProperties;
        return result;
    }

    public static MessageDataContext fromUser(SolveDexUser user) {
        MessageDataContext result = new MessageDataContext();
        result.getUserProperties = new GetUserProperty(user);
        return result;
    }

    public static MessageDataContext fromObjects(BiFunction<String, Properties, String> systemProperties,
                                                 SolveDexUser user,
                                                 SolveDexOrganization org,
                                                 SolveDexProject project
    ) {
        // systemProperties is stored as given, even when it is null.
        MessageDataContext result = fromSystemProperties(systemProperties);
        if (user != null) {
            result.getUserProperties = new GetUserProperty(user);
        }
        if (org != null) {
            result.getOrganizationProperties = new GetOrganizationProperty(org);
        }
        if (project != null) {
            result.getProjectProperties = new GetProjectProperty(project);
        }
        return result;
    }

    public SolveDexUser getUser() {
        if (getUserProperties != null)
            return getUserProperties.user;
        return null;
    }

    public String getUserEmail() {
        if (getUserProperties == null)
            return null;
        // Reads the wrapped user directly, without going through the profile-key enum.
        return getUserProperties.user.getEmail();
    }

    public String getProjectName() {
        if (getProjectProperties == null)
            return null;
        return getProjectProperties.project.getName();
    }

    public String getOrgName() {
        if (getOrganizationProperties == null)
            return null;
        return getOrganizationProperties.org.getName();
    }

    /**
     * Defaults to an empty array rather than null.
     */
    public String[] templateParams = new String[0];

    /**
     * Resolves a key such as X from "{user.X}" by mapping it to the UserProfileKeyEnum constant of
     * exactly that name.
     */
    static class GetUserProperty implements BiFunction<String,Properties,String> {
        private final SolveDexUser user;

        GetUserProperty(SolveDexUser user) {
            this.user = user;
        }

        @Override
        public String apply(String key, Properties props) {
            try {
                // valueOf matches the constant name exactly and case-sensitively; an unknown key
                // throws IllegalArgumentException, which the catch below turns into null.
                UserProfileKeyEnum k = UserProfileKeyEnum.valueOf(key);
                // The props argument is ignored; if k.get returns null, toString throws and the
                // result is also null.
                return k.get(user).toString();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Same pattern as GetUserProperty, but keyed by OrgProfileKeyEnum and used for "{org." tags.
     */
    static class GetOrganizationProperty implements BiFunction<String,Properties,String> {
        private final SolveDexOrganization org;

        GetOrganizationProperty(SolveDexOrganization org) {
            this.org = org;
        }

        @Override
        public String apply(String key, Properties props) {
            try {
                OrgProfileKeyEnum k = OrgProfileKeyEnum.valueOf(key);
                return k.get(org).toString();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Same pattern again, keyed by SolveDexProjectMemberEnum and used for "{project." tags.
     */
    static class GetProjectProperty implements BiFunction<String,Properties,String> {
        private final SolveDexProject project;

        GetProjectProperty(SolveDexProject project) {
            this.project = project;
        }

        @Override
        public String apply(String key, Properties props) {
            try {
                SolveDexProjectMemberEnum k = SolveDexProjectMemberEnum.valueOf(key);
                return k.get(project).toString();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
