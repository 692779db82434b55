/*
 * Tests the page that ProfileFactory.createProfile builds and writes, each test in a fresh JUnit
 * temporary folder. One chains every setter with a full Profileable and checks the HTML fragments
 * appear in order. One clears the Profileable and checks that the first column and separator
 * vanish. One checks that writeAndOpen writes the file and passes it to the default handler, seen
 * through SampleProfileable.assertOpened.
 */
package edu.prinevia.profile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProfileTest {

    @TempDir
    Path dir;

    @Test
    void writesThePageInOrder() throws Exception {
        Path page = dir.resolve("page.html");
        ProfileFactory.createProfile(page.toString(), new SampleProfileable("pic.png"))
                .setCountry("Spain")
                .setFlagUrl("flag.png")
                .addLanguage("Spanish")
                .addLanguage("English")
                .addExtra("Label", "Indie")
                .write();
        String html = Files.readString(page);
        // Each search starts just after the previous match, so the fragments must occur in the
        // array's order; if "Spain" came before src="flag.png", its search would begin past it and
        // fail.
        int at = 0;
        for (String part : new String[] {"<title>Rapper Profile: Annie</title>", "src=\"pic.png\"",
                "<h1 class=\"nickname\">Annie</h1>", "<h2 class=\"name\">Ann Smith</h2>", "src=\"flag.png\"",
                "Spain", "1990-01-02", "class=\"separator\"", "Spanish", "English", "<b>Label</b>: Indie", "</html>"}) {
            int next = html.indexOf(part, at);
            assertTrue(next >= 0, "missing or out of order: " + part + "\n" + html);
            at = next + part.length();
        }
    }

    @Test
    void withoutProfileableHasNoFirstColumnAndNoSeparator() throws Exception {
        File page = dir.resolve("empty.html").toFile();
        ProfileFactory.createProfile(page, new SampleProfileable("pic.png")).setProfileable(null).write();
        String html = Files.readString(page.toPath());
        // With no Profileable the nickname part of the title is empty, yet the title element is
        // still written.
        assertTrue(html.contains("<title>Rapper Profile: </title>"));
        assertFalse(html.contains("class=\"column\""), html);
        assertFalse(html.contains("separator") || html.contains("Extra information"), html);
    }

    @Test
    void writeAndOpenOpensThePage() throws Exception {
        Path page = dir.resolve("open.html");
        ProfileFactory.createProfile(page.toFile()).setCountry("Chile").writeAndOpen();
        assertTrue(Files.readString(page).contains("Chile"));
        SampleProfileable.assertOpened(page);
    }
}
