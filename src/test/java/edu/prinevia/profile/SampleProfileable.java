/*
 * Fixed Profileable test data in which only the picture URL varies between tests. The title and
 * the Band attribute hold <, >, &, and single and double quotes, so renderer tests can check
 * escaping. The LinkedHashMap keeps Job before Band, so expected output has a stable order.
 * assertOpened waits for the marker that the test desktop handler leaves.
 */
package edu.prinevia.profile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Test data: a Profileable with fixed values and the given picture URL.
 */
public class SampleProfileable implements Profileable {

    private final String pictureUrl;

    public SampleProfileable(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTitle() { return "Ann <Annie> & 'co'"; }
    public String getPictureUrl() { return pictureUrl; }
    public String getDescription() { return "one two three four five six seven"; }
    public Map<String, String> getAttributes() {
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("Job", "Singer");
        attributes.put("Band", "A \"B\"");
        return attributes;
    }
    public String getMainColorHex() { return "#FF0000"; }
    public String getSecondaryColorHex() { return "#0000FF"; }
    public String getName() { return "Ann Smith"; }
    public String getNickname() { return "Annie"; }
    public String getBirthdate() { return "1990-01-02"; }

    /**
     * The test handler (src/test/resources/desktop) touches FILE.opened when it opens FILE.
     */
    public static void assertOpened(Path file) throws InterruptedException {
        // For page.html the marker is page.html.opened, in the same folder.
        Path marker = Path.of(file + ".opened");
        // At most 100 checks 100 ms apart, about ten seconds in all, stopping early once the
        // marker appears.
        for (int i = 0; i < 100 && !Files.exists(marker); i++) Thread.sleep(100);
        assertTrue(Files.exists(marker), "not opened with the default handler: " + file);
    }
}
