package edu.prinevia.profile;

import java.util.Map;

/**
 * Data a profile renderer shows: title, picture, text, attributes and two colors.
 */
public interface Profileable {
    String getTitle();
    String getPictureUrl();
    String getDescription();
    Map<String, String> getAttributes();
    /**
     * Both colors must be strings Color.decode accepts, such as "#FF0000".
     */
    String getMainColorHex();
    String getSecondaryColorHex();
    /**
     * Read by Profile, with getPictureUrl.
     * Supplies the page title and the first column. Each value goes into the page as returned.
     */
    String getName();
    String getNickname();
    String getBirthdate();
}
