/*
 * Reads a message template file into a MessageDataTemplate for a given language. The first line
 * becomes the subject, the second line is always skipped, and every later non-empty line that does
 * not start with '#' is added to the body.
 */
package solvedex.domod.messages;

import com.vaultagemedia.apputils.CopyUtils;

import solvedex.domod.MessageDataTemplate;

import java.io.File;
import java.util.List;

public class MessageDataTemplateDecoder {
    public MessageDataTemplate getTemplateData(File msgFile, String language) throws Exception {
        // Drops the last four characters of the file name; for example "welcome.txt" gives the ID
        // "welcome", and a name shorter than four characters throws.
        String ID = msgFile.getName().substring(0, msgFile.getName().length() - 4);
        MessageDataTemplate result = new MessageDataTemplate(ID, language);
        List<String> lines = CopyUtils.loadStrings(msgFile);

        getTemplateData(lines, result);

        return result;
    }

    public void getTemplateData(List<String> lines, MessageDataTemplate result) throws Exception {
        int lineID = 0;
        // First line is the subject
        result.subject = lines.get(lineID++);
        // This line is skipped whatever it contains; an empty list already fails at lines.get(0)
        // above.
        lineID++; // line 2 is skipped
        for (; lineID < lines.size(); lineID++) { // for rest of file, skip empty lines and lines starting with #
            String line = lines.get(lineID);
            // Lines are not trimmed, so an indented "#" line or a line of spaces is kept in the
            // body.
            if (line.length() > 0  && line.charAt(0) != '#') {
                result.body.add(line);
            }
        }
    }
}
