package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Parses names/email/opt jobtitle into SolveDexUser objects
 */
public class ParseEmailHeader implements Function<String, List<SolveDexUser>> {

    /**
     * Converts one or more email header address into a list, and taking care of those that use the postfix
     * -jobtitle in brackets.
     *
     * @param lines one or many
     * @return list of solvedex users
     */
    public static List<SolveDexUser> parseEmails(String... lines) {
        // One parser is reused for every line. Results keep input order, and lines are not
        // de-duplicated.
        ParseEmailHeader e = new ParseEmailHeader();
        List<SolveDexUser> result = new ArrayList<>();
        for (String line : lines) {
            List<SolveDexUser> p1 = e.apply(line);
            result.addAll(p1);
        }
        return result;
    }

    @Override
    public List<SolveDexUser> apply(String text) {
        List<SolveDexUser> result = new ArrayList<>();
        // Entries are separated by ';'. Entries without both '<' and '>' are dropped rather than
        // reported.
        String[] addressesAndNames = RawFmtUtils.split(text, ';');
        for (String personText : addressesAndNames) {
            SolveDexUser user = parseNameAddress(personText);
            if (user != null)
                result.add(user);
        }
        return result;
    }

    private SolveDexUser parseNameAddress(String text) {
        // Uses the first '<' and the first '>'. If '>' comes before '<', substring throws
        // StringIndexOutOfBoundsException.
        int pos1 = text.indexOf('<');
        int pos2 = text.indexOf('>');
        if (pos1 == -1 || pos2 == -1) {
            return null;
        }

        SolveDexUser result = null;
        final String email = text.substring(pos1 + 1, pos2).trim();
        // Everything before '<' is the display name, including any "label:" prefix and "(title)"
        // part.
        final String fullname = text.substring(0, pos1).trim();

        result = new SolveDexUser();
        result.setEmail(email);
        parseName(fullname, result);
        return result;
    }

    // text before a colon is dropped; a bracketed part is taken as the job title
    private void parseName(String name, SolveDexUser result) {
        if(name == null) return;
        final int preColon = name.indexOf(':');
        if (preColon > -1) name = name.substring(preColon + 1).trim();

        String firstName = null;
        String lastName = null;
        String jobtitle = null;
        final int posBracket1 = name.indexOf('(');
        final int posBracket2 = name.indexOf(')', posBracket1 + 1);
        if (posBracket1 > -1 && posBracket2 > -1) {
            jobtitle = name.substring(posBracket1 + 1, posBracket2).trim();
            name = name.substring(0, posBracket1).trim();
        }
        // When no brackets are found, the job title is set to null.
        result.prefs.jobtitle = jobtitle;

        String[] names = RawFmtUtils.split(name, ' ');
        // Middle names are dropped. "First Middle Last" gives first name First and last name Last.
        if (names.length > 2) {
            firstName = names[0].trim();
            lastName = names[names.length - 1].trim();
        } else if (names.length == 2) {
            firstName = names[0].trim();
            lastName = names[1].trim();
        } else if (names.length == 1) { //must be firstname only
            firstName = names[0].trim();
        }
        result.setFullname(firstName, lastName);
    }
}
