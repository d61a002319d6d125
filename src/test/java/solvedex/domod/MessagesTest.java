/*
 * Checks the message path end to end: a template file is decoded into a MessageDataTemplate, a
 * MessageDataContext built from a user, an organization and a project resolves the {key}
 * placeholders, and MessageDataFormatter joins both with positional arguments into a MessageData.
 * It also checks SMS trimming and how email header text is parsed into SolveDexUser objects.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import solvedex.domod.messages.MessageDataContext;
import solvedex.domod.messages.MessageDataFormatter;
import solvedex.domod.messages.MessageDataTemplateDecoder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MessagesTest {

    @Test
    void templateFileFilledFromTheContext(@TempDir Path dir) throws Exception {
        File file = dir.resolve("welcome.txt").toFile();
        // The first line becomes the subject, and only the last line is expected in the body, so
        // the lines between them, the comment and the blank line included, are not kept as body.
        Files.write(file.toPath(), List.of(
                "Welcome {user.firstname} to {project.name}",
                "this line is skipped",
                "# a comment",
                "",
                "Dear {0}, {org.name} invites you {1} on {solvedex.site path=\"/join\"}."));
        // The template ID comes from the file name without its extension, as the next assertion
        // expects.
        MessageDataTemplate template = new MessageDataTemplateDecoder().getTemplateData(file, "en");
        assertEquals("welcome", template.ID);
        assertEquals(1, template.body.size());

        SolveDexUser user = new SolveDexUser("jo@example.com");
        user.setFullname("Jo", "Citizen");
        SolveDexOrganization org = new SolveDexOrganization();
        org.setName("Acme");
        SolveDexProject project = new SolveDexProject(1, null);
        project.setName("Bridge");
        // The lambda resolves tags such as solvedex.site by appending the tag's path property to a
        // fixed base, so the path /join ends up after that base in the body.
        MessageDataContext context = MessageDataContext.fromObjects(
                (tag, props) -> "https://example.com" + props.getProperty("path"), user, org, project);

        // {0} takes the first array element, and the null second argument renders as empty text,
        // which is why the expected body has a double space before "on".
        MessageData message = MessageDataFormatter.toMessageData(template, new String[] {"Jo C", null}, context);
        assertEquals("Welcome Jo to Bridge", message.subject);
        assertEquals("Dear Jo C, Acme invites you  on https://example.com/join.", message.body());
        assertEquals("welcome", message.templateID);
    }

    @Test
    void unknownKeysGiveNull() {
        MessageDataTemplate template = new MessageDataTemplate("t", "en");
        template.subject = "{user.nosuchkey}";
        template.setBody("a\n\nb");
        // The unknown key in the subject renders as the text null, and the blank line in the body
        // is dropped, leaving two lines.
        MessageData message = MessageDataFormatter.toMessageData(template, new String[0],
                MessageDataContext.fromUser(new SolveDexUser()));
        assertEquals("null", message.subject);
        assertEquals("a\nb", message.body());
    }

    @Test
    void smsIsTrimmedToItsLimit() {
        // After the outer spaces are stripped the text is 141 characters long, and the expected
        // subject is the 139 x's alone, so the part past the limit and the space before it are
        // cut.
        MessageData sms = SMS.createMessage("  " + "x".repeat(139) + " y  ");
        assertEquals("x".repeat(139), sms.subject);
        assertTrue(SMS.isSMS(sms.mimeType));
        assertEquals("hi", SMS.createMessage(" hi ").subject);
    }

    @Test
    void emailHeadersGiveUsers() {
        // Addresses are split on semicolons across both arguments. A part with no address yields
        // no user, the email is lower-cased, the middle name is dropped and the text in
        // parentheses becomes the job title.
        List<SolveDexUser> users = ParseEmailHeader.parseEmails(
                "To: Jo Q Citizen (Engineer) <Jo@Example.com>; no address here; Sam <sam@example.com>",
                "Lee Smith <lee@example.com>");
        assertEquals(3, users.size());
        SolveDexUser jo = users.get(0);
        assertEquals("jo@example.com", jo.getEmail());
        assertEquals("Jo", jo.getFirstName());
        assertEquals("Citizen", jo.getLastName());
        assertEquals("Engineer", jo.prefs.jobtitle);
        assertEquals("Sam", users.get(1).getFirstName());
        assertNull(users.get(1).getLastName());
        assertNull(users.get(1).prefs.jobtitle);
        assertEquals("Smith", users.get(2).getLastName());
    }
}
