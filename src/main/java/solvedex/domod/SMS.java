/*
 * Builds SMS message data: the text is trimmed, cut to at most 140 characters and stored as the
 * subject, with the sms file type's mime.
 */
package solvedex.domod;

public class SMS {

    public final static int MAX_LENGTH = 140; // SolveDex MAX

    public static MessageData createMessage(String text) {
        MessageData result = new MessageData();
        result.mimeType = SolveDexProjectFileTypeEnum.sms.mime;
        // result.subject is the content of the SMS
        result.subject = fixMessage(text);
        return result;
    }
    public static boolean isSMS(String mime) {
        return SolveDexProjectFileTypeEnum.sms.mime.equals(mime);
    }

    /**
     * The input must not be null. Trimming again after the cut can leave fewer than 140
     * characters.
     */
    static public String fixMessage(String value) {
        value = value.trim();
        if (value.length() > MAX_LENGTH)
            return value.substring(0, MAX_LENGTH).trim();
        return value;
    }

}
