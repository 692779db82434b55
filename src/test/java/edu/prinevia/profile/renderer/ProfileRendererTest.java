/*
 * Tests both renderers from ProfileRendererFactory. The HTML renderer must write index.html and
 * main.css into its folder, escape the Profileable's text, put both colors into a CSS gradient and
 * open the page, and throw ProfileRenderException when the folder cannot be made. The Swing
 * renderer is a JFrame that must show the picture, title and description in three labels, and
 * throw ProfileRenderException on a picture it cannot read. collectLabels gathers those labels
 * from the frame's component tree.
 */
package edu.prinevia.profile.renderer;

import edu.prinevia.profile.SampleProfileable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProfileRendererTest {

    @TempDir
    Path dir;

    @Test
    void htmlRendererWritesBothFilesAndOpensThePage() throws Exception {
        // Dots are stripped from the folder path: "my.out" becomes "myout".
        ProfileRendererFactory.createHTMLProfileRenderer(dir + "/my.out")
                .render(new SampleProfileable("pic.png?a=1&b=\"2\""));
        Path out = dir.resolve("myout");
        String html = Files.readString(out.resolve("index.html"));
        // The title goes through HTML escaping: <, >, & and ' become &lt;, &gt;, &amp; and &#39;.
        assertTrue(html.contains("<title>Profile for Ann &lt;Annie&gt; &amp; &#39;co&#39;</title>"), html);
        // Inside the src attribute the URL's & and double quotes are escaped too, so
        // pic.png?a=1&b="2" stays a single attribute value.
        assertTrue(html.contains("src=\"pic.png?a=1&amp;b=&quot;2&quot;\""), html);
        assertTrue(html.contains("<li><strong>Band: </strong>A &quot;B&quot;</li>"), html);
        assertTrue(Files.readString(out.resolve("main.css")).contains("linear-gradient(135deg, #FF0000, #0000FF)"));
        SampleProfileable.assertOpened(out.resolve("index.html"));
    }

    @Test
    void htmlRendererFailsWhenTheFolderCannotBeCreated() throws Exception {
        // A plain file already sits at the folder path, so the folder cannot be created there.
        Path file = Files.createFile(dir.resolve("taken"));
        ProfileRenderer renderer = ProfileRendererFactory.createHTMLProfileRenderer(file.toString());
        assertThrows(ProfileRenderException.class, () -> renderer.render(new SampleProfileable("pic.png")));
    }

    @Test
    void swingRendererShowsTheProfileInAWindow() throws Exception {
        Path picture = dir.resolve("picture.png");
        // A real 10 by 20 PNG, so the picture can be read; its width of 10 differs from the 300
        // checked below, showing the picture is resized.
        ImageIO.write(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", picture.toFile());
        ProfileRenderer renderer = ProfileRendererFactory.createSwingProfileRenderer(400, 300);
        renderer.render(new SampleProfileable(picture.toUri().toString()));
        JFrame frame = (JFrame) renderer;
        try {
            assertTrue(frame.isShowing());
            assertEquals("Profile for Ann <Annie> & 'co'", frame.getTitle());
            List<JLabel> labels = new ArrayList<>();
            collectLabels(frame.getContentPane(), labels);
            // Labels come in depth-first order: picture, title, description.
            assertEquals(3, labels.size());
            assertEquals(300, labels.get(0).getIcon().getIconWidth());
            // Unlike the HTML page, the title label keeps <, >, & and ' unescaped.
            assertEquals("Ann <Annie> & 'co'", labels.get(1).getText());
            // The description breaks after its fifth word, then the attributes follow as an HTML
            // list with double quotes escaped.
            assertEquals("<html>one two three four five <br>six seven<br><ul><li><b>Job: </b>Singer</li>"
                    + "<li><b>Band: </b>A &quot;B&quot;</li></ul></html>", labels.get(2).getText());
        } finally {
            // Disposing in finally closes the window even when an assertion above fails.
            frame.dispose();
        }
    }

    @Test
    void swingRendererFailsOnAPictureItCannotRead() throws Exception {
        ProfileRenderer renderer = ProfileRendererFactory.createSwingProfileRenderer(400, 300);
        // First case: a picture file that does not exist.
        assertThrows(ProfileRenderException.class,
                () -> renderer.render(new SampleProfileable(dir.resolve("missing.png").toUri().toString())));
        // A file that no image reader supports.
        Path text = Files.writeString(dir.resolve("text.png"), "not an image");
        assertThrows(ProfileRenderException.class,
                () -> renderer.render(new SampleProfileable(text.toUri().toString())));
        ((JFrame) renderer).dispose();
    }

    /**
     * JLabel is itself a Container, so the else keeps the walk from descending into labels; other
     * containers are searched recursively in child order.
     */
    private static void collectLabels(Container container, List<JLabel> labels) {
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel) labels.add((JLabel) child);
            else if (child instanceof Container) collectLabels((Container) child, labels);
        }
    }
}
