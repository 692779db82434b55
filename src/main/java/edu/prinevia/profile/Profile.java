/*
 * Builds a one-page HTML profile from optional fields set through chained setters, writes it as
 * UTF-8 to a fixed file, and can open that file with the desktop's default handler. write
 * assembles the whole page in one StringBuilder by calling the private generators in document
 * order: header, optional first column, second column, optional extras block, footer. Each
 * generator appends markup that relies on the divs opened or closed by the earlier ones, so that
 * call order must be kept. Field values go into the markup exactly as given.
 */
package edu.prinevia.profile;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile {
  /**
   * Target file, fixed at construction and overwritten by every call to write.
   */
  private final File html;
  /**
   * Supplies picture, nickname, name and birthdate. When it is null, the first column and the
   * birthdate are omitted and the page title ends after the label.
   */
  private Profileable profileable;
  private String country;
  private String flagUrl;
  private final List<String> languages;
  private final Map<String, String> extra;

  /**
   * Package-private, so outside code obtains instances through ProfileFactory.
   */
  Profile(File file) {
    this.html = file;
    this.languages = new ArrayList<>();
    this.extra = new HashMap<>();
  }

  Profile(File file, Profileable profileable) {
    this.html = file;
    this.profileable = profileable;
    this.languages = new ArrayList<>();
    this.extra = new HashMap<>();
  }

  public Profile setProfileable(Profileable profileable) {
    this.profileable = profileable;
    return this;
  }

  public Profile setCountry(String country) {
    this.country = country;
    return this;
  }

  public Profile setFlagUrl(String flagUrl) {
    this.flagUrl = flagUrl;
    return this;
  }

  public Profile addLanguage(String language) {
    this.languages.add(language);
    return this;
  }

  public Profile addExtra(String title, String content) {
    this.extra.put(title, content);
    return this;
  }

  /**
   * The file is fully written and closed before it is opened. Desktop.getDesktop throws on
   * platforms without desktop support, after the file has already been written.
   */
  public void writeAndOpen() throws IOException {
    write();
    Desktop.getDesktop().open(this.html);
  }

  public void write() throws IOException {
    StringBuilder sb = new StringBuilder();
    generateHtmlHeader(sb);
    if (profileable != null) {
      generateFirstColumn(sb);
    }
    generateSecondColumn(sb);
    if (!extra.isEmpty()) {
      generateExtrasFooter(sb);
    }
    generateHtmlFooter(sb);

    // FileWriter truncates any existing file. Try-with-resources closes it even when the write
    // fails.
    try (FileWriter writer = new FileWriter(this.html, StandardCharsets.UTF_8)) {
      writer.write(sb.toString());
    }
  }

  private void generateHtmlHeader(StringBuilder sbuilder) {
    sbuilder
        .append("<!doctype html>\n")
        .append("<html lang=\"en\">\n")
        .append("<head>\n")
        .append("  <meta charset=\"utf-8\">\n")
        .append("  <meta name=\"author\" content=\"Example Authors\">\n")
        .append("  <title>Rapper Profile: ")
        .append(profileable != null ? profileable.getNickname() : "")
        .append("</title>\n")
        .append("  <link rel=\"stylesheet\" href=\"profile.css\">\n")
        .append("</head>\n")
        .append("<body>\n")
        .append("  <div class=\"wrapper\">\n")
        .append("    <div class=\"row\">\n");
  }

  private void generateFirstColumn(StringBuilder sbuilder) {
    sbuilder.append("      <div class=\"column\">\n");
    sbuilder
        .append("        <img class=\"picture\" src=\"")
        .append(profileable.getPictureUrl())
        .append("\" alt=\"Profile picture\">\n");
    sbuilder
        .append("        <h1 class=\"nickname\">")
        .append(profileable.getNickname())
        .append("</h1>\n");
    sbuilder.append("        <h2 class=\"name\">").append(profileable.getName()).append("</h2>\n");
    sbuilder.append("      </div>\n");
  }

  private void generateSecondColumn(StringBuilder sbuilder) {
    sbuilder.append("      <div class=\"columnSecond\">\n");
    if (this.flagUrl != null) {
      sbuilder.append("        <img class=\"flag\" src=\"").append(this.flagUrl).append("\" alt=\"Profile flag\">\n");
    }
    if (this.country != null) {
      sbuilder.append("        <h2 class=\"birthplace\">").append(this.country).append("</h2>\n");
    }
    if (this.profileable != null) {
      sbuilder.append("        <p class=\"birthdate\">").append(profileable.getBirthdate()).append("</p>\n");
    }
    // The separator is emitted when any field above or the language list has content. With nothing
    // set, this column is just an empty div.
    if (this.flagUrl != null || this.country != null || this.profileable != null || this.languages.size() > 0) {
      sbuilder.append("        <div class=\"separator\"></div>\n");
    }
    if (this.languages.size() > 0) {
      sbuilder.append("        <h3 class=\"languageTitle\">Languages</h3>\n");
      for (String language : languages) {
        sbuilder.append("        <p class=\"languageItem\">").append(language).append("</p>\n");
      }
    }
    // The second closing tag ends the row div opened in the header, so the extras block lands
    // outside the row but still inside the wrapper.
    sbuilder.append("      </div>\n").append("    </div>\n");
  }

  private void generateExtrasFooter(StringBuilder sbuilder) {
    sbuilder
        .append("    <div class=\"column\">\n")
        .append("      <h3 class=\"extraTitle\">Extra information</h3>");
    // HashMap iteration order is unspecified, so extras need not appear in the order they were
    // added. Because addExtra uses put, a repeated title shows only its latest content.
    for (String title : extra.keySet()) {
      sbuilder
          .append("        <p class=\"extraItem\"><b>")
          .append(title)
          .append("</b>: ")
          .append(extra.get(title))
          .append("</p>\n");
    }
    sbuilder.append("    </div>\n");
  }

  private void generateHtmlFooter(StringBuilder sbuilder) {
    // This closes only the wrapper div, since generateSecondColumn already closed the row.
    sbuilder.append("  </div>\n").append("</body>\n").append("</html>\n");
  }
}
