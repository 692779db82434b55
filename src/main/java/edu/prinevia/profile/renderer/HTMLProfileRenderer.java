/*
 * Writes a profile as a static web page: an HTML document and a stylesheet are built as strings,
 * saved side by side in one directory, and then opened with the desktop's default handler. render
 * fixes the order: it creates the directory, builds both documents in the one shared
 * StringBuilder, writes them, and opens the page only after both writes succeed. Text from the
 * profile is escaped before it enters the markup, while the two colour strings go into the
 * stylesheet unchanged. Each IOException caught here is rethrown as ProfileRenderException, with
 * the original exception as its cause.
 */
package edu.prinevia.profile.renderer;

import edu.prinevia.profile.Profileable;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class HTMLProfileRenderer implements ProfileRenderer {

    /**
     * Target directory, always ending in a slash so file names can be appended directly, e.g.
     * "profiles" becomes "profiles/".
     */
    private String path;

    /**
     * Buffer shared by generateHTML and generateCSS; each clears it first, so at any time it holds
     * only the document being built.
     */
    private StringBuilder sb;

    private static final String HTML_FILE = "index.html";
    /**
     * The page links to the stylesheet by this bare name, so the link resolves only while both
     * files sit in the same directory.
     */
    private static final String CSS_FILE = "main.css";

    HTMLProfileRenderer(String path) {
        String base = path.replace(".", "");
        // The slash is added only when missing, so "out/" and "out" both give "out/".
        this.path = base.endsWith("/") ? base : base + "/";
        sb = new StringBuilder();
    }

    @Override
    public void render(Profileable profileable) throws ProfileRenderException {
        // The directory must exist before writeBoth, since Files.write does not create parent
        // directories.
        ensurePathExists();
        // Arguments are evaluated left to right, so the HTML string is copied out of sb before
        // generateCSS clears and reuses it; if the HTML write fails, the CSS write is skipped.
        writeBoth(generateHTML(profileable), generateCSS(profileable));
        // Reached only after both files were written, so the opened page has its stylesheet beside
        // it.
        openFile();
    }

    private void ensurePathExists() throws ProfileRenderException {
        try { Files.createDirectories(Path.of(path)); } catch (IOException e) {
            throw new ProfileRenderException("Couldn't render the profile because the desired directory couldn't be created", e);
        }
    }

    private String generateHTML(Profileable profileable) {
        // sb is a field that outlives each call; without this reset a second render would append
        // to the previous output.
        sb.setLength(0);
        generateHTMLStart(profileable);
        generateHTMLBody(profileable);
        generateHTMLEnd(profileable);
        return sb.toString();
    }

    private String generateCSS(Profileable profileable) {
        sb.setLength(0);
        generateCSSStart(profileable);
        generateCSSEnd(profileable);
        return sb.toString();
    }

    private void writeBoth(String html, String css) throws ProfileRenderException {
        try {
            // With no open options, Files.write creates the file or truncates an existing one, so
            // a new render replaces earlier output.
            Files.write(Path.of(path + HTML_FILE), html.getBytes(StandardCharsets.UTF_8));
            Files.write(Path.of(path + CSS_FILE), css.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ProfileRenderException("Couldn't render the profile because either the HTML or CSS files couldn't be created inside the " + path + " directory", e);
        }
    }

    private void openFile() throws ProfileRenderException {
        // Hands the written file to the platform's default application for HTML files.
        try { Desktop.getDesktop().open(new File(path + HTML_FILE)); } catch (IOException e) {
            throw new ProfileRenderException("Couldn't open the generated HTML file", e);
        }
    }

    private void generateHTMLStart(Profileable profileable) {
        // The title is escaped here and again in the body, so a character such as < in it shows as
        // text rather than markup.
        sb.append("<!DOCTYPE html>\n")
                .append("<html lang=\"en\">\n")
                .append("<head>\n")
                .append("  <meta charset=\"UTF-8\">\n")
                .append("  <title>Profile for ")
                .append(escapeHtml(profileable.getTitle()))
                .append("</title>\n")
                .append("  <link rel=\"stylesheet\" href=")
                .append("\"" + CSS_FILE + "\"")
                .append(">\n")
                .append("</head>\n")
                .append("<body>\n");
    }

    private void generateHTMLBody(Profileable profileable) {
        Map<String, String> attributes = profileable.getAttributes();
        sb.append("  <main class=\"square\">\n")
                .append("    <h1 class=\"title\">")
                .append(escapeHtml(profileable.getTitle()))
                .append("</h1>\n")
                .append("    <div class=\"row\">\n")
                .append("      <img class=\"picture\" src=\"")
                .append(escapeHtml(profileable.getPictureUrl()))
                .append("\" ")
                .append("alt=\"Profile picture for ")
                .append(escapeHtml(profileable.getTitle()))
                .append("\">\n")
                .append("      <div class=\"column\">\n")
                .append("        <p>")
                .append(escapeHtml(profileable.getDescription()))
                .append("</p>\n")
                .append("        <ul>\n");
                // One list item per entry, in the iteration order of the returned map; a null
                // value prints as "null" through escapeHtml.
                for (String key : attributes.keySet()) {
                    sb.append("          <li><strong>")
                            .append(escapeHtml(key))
                            .append(": </strong>")
                            .append(escapeHtml(attributes.get(key)))
                            .append("</li>\n");
                }
                sb.append("        </ul>\n")
                .append("      </div>\n")
                .append("    </div>\n")
                .append("  </main>\n");
    }

    /**
     * A null input becomes the text "null". For example, "a<b & 'c'" becomes "a&lt;b &amp;
     * &#39;c&#39;".
     */
    private static String escapeHtml(String text) {
        String value = String.valueOf(text);
        // Capacity is only the unescaped length; the builder grows when entities are added.
        StringBuilder out = new StringBuilder(value.length());
        // Each character is examined once, so the '&' inside an entity written here is never
        // escaped a second time; both quote kinds are replaced, so the result is also fit for the
        // quoted src and alt attributes.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private void generateHTMLEnd(Profileable profileable) {
        sb.append("</body>\n")
                .append("</html>\n");
    }

    private void generateCSSStart(Profileable profileable) {
        // The colour strings go into the gradient as given, with no escaping, so they must already
        // be valid CSS colours such as "#336699".
        sb.append("html {\n")
                .append("  height: 100vh;\n")
                .append("  background: linear-gradient(135deg, ")
                .append(profileable.getMainColorHex())
                .append(", ")
                .append(profileable.getSecondaryColorHex())
                .append(");\n")
                .append("  font-family: \"Helvetica Neue\", Helvetica, Arial, sans-serif;\n")
                .append("  overflow: hidden;\n")
                .append("}\n");
    }

    private void generateCSSEnd(Profileable profileable) {
        // Fixed rules: body is a 3 by 3 grid with the .square card in the middle cell; below
        // 1000px wide the middle column widens, and below 600px the picture stacks above the text.
        sb.append("body {\n" +
                "  height: 100vh;\n" +
                "  margin: 0;\n" +
                "  display: grid;\n" +
                "  grid-template-columns: 1fr 2fr 1fr;\n" +
                "  grid-template-rows: 1fr 1fr 1fr;\n" +
                "  overflow: auto;\n" +
                "}\n" +
                "\n" +
                "* {\n" +
                "  box-sizing: border-box;\n" +
                "}\n" +
                "\n" +
                ".square {\n" +
                "  display: flex;\n" +
                "  flex-direction: column;\n" +
                "  background: #FFFFFF;\n" +
                "  margin: 25px;\n" +
                "  padding: 25px;\n" +
                "  border-radius: 25px;\n" +
                "  box-shadow: 0 0 20px 0 rgba(0, 0, 0, 0.2), 0 5px 5px 0 rgba(0, 0, 0, 0.24);\n" +
                "  grid-row: 2;\n" +
                "  grid-column: 2;\n" +
                "}\n" +
                "\n" +
                ".title {\n" +
                "  text-align: center;\n" +
                "}\n" +
                "\n" +
                ".row {\n" +
                "  display: flex;\n" +
                "}\n" +
                "\n" +
                ".column {\n" +
                "  display: flex;\n" +
                "  flex-direction: column;\n" +
                "  flex: 8 1;\n" +
                "  padding: 10px;\n" +
                "  font-size: 1.1em;\n" +
                "}\n" +
                "\n" +
                ".picture {\n" +
                "  flex: 7 0;\n" +
                "  image-rendering: pixelated;\n" +
                "  object-fit: contain;\n" +
                "}\n" +
                "\n" +
                "@media screen and (max-width: 1000px) {\n" +
                "  body {\n" +
                "    grid-template-columns: 1fr 6fr 1fr;\n" +
                "  }\n" +
                "}\n" +
                "\n" +
                "@media screen and (max-width: 600px) {\n" +
                "  .row {\n" +
                "    flex-direction: column;\n" +
                "  }\n" +
                "\n" +
                "  body {\n" +
                "    grid-template-columns: 10px 1fr 10px;\n" +
                "  }\n" +
                "}\n");
    }

}
