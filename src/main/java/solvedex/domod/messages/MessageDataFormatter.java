/*
 * Builds a MessageData from a MessageDataTemplate by copying its ID, MIME type and app ID and
 * expanding placeholders in the subject and body. Expansion runs in a fixed order: first the
 * numbered "{0}", "{1}" and so on from the params array, then the "{solvedex.", "{user.", "{org."
 * and "{project." tags. Each tag kind is resolved through the matching lookup in
 * MessageDataContext. Because numbered params go first, a param value that contains a tag such as
 * "{user.X}" is expanded later as well. A tag may carry quoted key="value" attributes after a
 * space, and these are passed to the lookup as Properties.
 */
package solvedex.domod.messages;

import solvedex.domod.MessageData;
import solvedex.domod.MessageDataTemplate;
import solvedex.traffic.formats.RawFmtUtils;

import java.util.Properties;
import java.util.function.BiFunction;

// Convert a MessageDataTemplate to a MessageData
public class MessageDataFormatter {
    /**
     * Each prefix includes the opening brace, so text only counts as a tag when written like
     * "{org.name}".
     */
    final String STARTING_SYSTEM = "{solvedex.";
    final String STARTING_USER = "{user.";
    final String STARTING_ORG = "{org.";
    final String STARTING_PROJECT = "{project.";

    private final MessageDataContext context;

    public MessageDataFormatter(MessageDataContext c) {
        this.context = c;
    }

    public static MessageData toMessageData(MessageDataTemplate template, String[] params, MessageDataContext context) {
        MessageDataFormatter formatter = new MessageDataFormatter(context);
        return formatter.toMessageData(template, params);
    }

    public MessageData toMessageData(MessageDataTemplate template, String[] params) {
        MessageData result = new MessageData();
        result.templateID = template.ID;
        result.mimeType = template.mimeType;
        result.appID = template.appID;
        result.subject = formatAll(template.subject, params);

        String body = formatAll(template.body(), params);
        result.setBody(body);

        return result;
    }

    private String formatAll(String value, String[] params) {
        // Handle numbered params
        String result = formatNumberedParams(value, params);

        // Handle {solvedex.x} property values, from System properties
        result = formatTaggedParams(result, STARTING_SYSTEM, context.getSystemProperties);
        // Handle {user.x} property values, from user profile
        result = formatTaggedParams(result, STARTING_USER, context.getUserProperties);
        result = formatTaggedParams(result, STARTING_ORG, context.getOrganizationProperties);
        result = formatTaggedParams(result, STARTING_PROJECT, context.getProjectProperties);

        return result;
    }

    private String formatNumberedParams(String value, Object[] params) {
        // Example: params {"Ann", null} turn "Hi {0}{1}!" into "Hi Ann!", since a null param
        // becomes an empty string; params itself must not be null.
        for (int i = 0; i < params.length; i++) {
            String replaceStr = "{" + i + "}";
            value = value.replace(replaceStr, params[i] != null ? params[i].toString() : "");
        }
        return value;
    }

    private String formatTaggedParams(String value, String startingTag, BiFunction<String,Properties,String> getProperties) {
        if (value == null)
            return null;

        int MAX_VARS = 100;
        int count = 0; // safeguard against endless replacement
        int sysPos = value.indexOf(startingTag);
        while (sysPos > -1) {
            count++;
            int sysPos2 = value.indexOf('}',sysPos + 1);
            if (sysPos2 < 0) // no closing brace: the rest is left as it is
                break;
            // Example: with prefix "{org." the text "{org.name fmt="x"}" yields `name fmt="x"`,
            // which the split below turns into tag "name" and props `fmt="x"`.
            String systemDataPlusProps =  value.substring(sysPos + startingTag.length(), sysPos2).trim();
            TagPlusProps systemData = new TagPlusProps();
            int posStartProps = systemDataPlusProps.indexOf(' ');
            if (posStartProps > 0) {
                systemData.tag = systemDataPlusProps.substring(0, posStartProps);
                systemData.props = systemDataPlusProps.substring(posStartProps + 1).trim();
            } else {
                systemData.tag = systemDataPlusProps;
            }

            String msgvalue = null;
            try {
                msgvalue = getProperties.apply(systemData.tag, systemData.toProperties());
            } catch (Exception ex) {
                // A failing lookup puts its exception message into the text instead of stopping
                // the formatting.
                msgvalue = ex.getMessage();
            }

            // String concatenation writes a null lookup result as the literal text "null".
            value = value.substring(0, sysPos) + msgvalue + value.substring(sysPos2 + 1);
            // The search starts again from the beginning, so a replacement that itself contains
            // the same prefix is expanded again; MAX_VARS caps this at 100 replacements per
            // prefix.
            sysPos = value.indexOf(startingTag);
            if (count >= MAX_VARS)
                break;
        }
        return value;
    }

    static class TagPlusProps {
        String tag;
        String props;

        /**
         * Example: props `a="1" b="two"` gives a=1 and b=two, since each pair is split on '=' and
         * the first and last characters of the value are dropped.
         */
        public Properties toProperties() {
            Properties result = new Properties();
            if (props == null) {
                return result;
            }
            // Format  "key="value" key="value""
            String[] nvs = RawFmtUtils.split(props, ' ');

            for (String pair : nvs) {
                String[] nv = RawFmtUtils.split(pair, '=');
                // remove the quotes from the value
                result.setProperty(nv[0].trim(), nv[1].substring(1, nv[1].length() - 1));
            }
            return result;
        }
    }
}
