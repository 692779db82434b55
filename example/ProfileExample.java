import edu.prinevia.profile.ProfileFactory;
import edu.prinevia.profile.Profileable;
import edu.prinevia.profile.renderer.ProfileRenderer;
import edu.prinevia.profile.renderer.ProfileRendererFactory;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Example caller of the library, not part of its jar. Run it from the project's root (see
 * README): it writes target/profile.html and opens it, writes target/profile/index.html and
 * main.css and opens the page, then shows the Swing window. Closing the window ends it.
 */
public class ProfileExample {

    // A blank placeholder that ships beside this file, so the example works offline.
    static final String PICTURE_URL = new File("example/placeholder.png").toURI().toString();

    static class Sample implements Profileable {
        public String getTitle() { return "Jane Doe"; }
        public String getPictureUrl() { return PICTURE_URL; }
        public String getDescription() { return "Singer and songwriter who has toured with her band since she was sixteen"; }
        public Map<String, String> getAttributes() {
            Map<String, String> attributes = new LinkedHashMap<>();
            attributes.put("Genre", "Folk");
            attributes.put("Instrument", "Guitar");
            attributes.put("Albums", "3");
            return attributes;
        }
        public String getMainColorHex() { return "#3366CC"; }
        public String getSecondaryColorHex() { return "#99CC33"; }
        public String getName() { return "Jane Doe"; }
        public String getNickname() { return "JD"; }
        public String getBirthdate() { return "1992-05-14"; }
    }

    public static void main(String[] args) throws Exception {
        Profileable sample = new Sample();

        ProfileFactory.createProfile("target/profile.html", sample)
                .setCountry("Ireland")
                .setFlagUrl(PICTURE_URL)
                .addLanguage("English")
                .addLanguage("Irish")
                .addExtra("Label", "Independent")
                .writeAndOpen();

        ProfileRendererFactory.createHTMLProfileRenderer("target/profile").render(sample);

        ProfileRenderer swing = ProfileRendererFactory.createSwingProfileRenderer(400, 300);
        // The Swing renderer is a JFrame; closing it ends the example.
        ((JFrame) swing).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        swing.render(sample);
    }
}
