package edu.prinevia.profile.renderer;

// Factory that creates the two types of renderer the library provides:
// HTML and Swing. The renderers are package-private, so they can only be
// created through this factory.
public class ProfileRendererFactory {

    /**
     * The path names a directory. Dots are stripped from it and a trailing slash is added.
     */
    public static ProfileRenderer createHTMLProfileRenderer(String path) {
        return new HTMLProfileRenderer(path);
    }

    /**
     * Sizes are minimums before padding. The screen caps the result.
     */
    public static ProfileRenderer createSwingProfileRenderer(int width, int height) {
        return new SwingProfileRenderer(width, height);
    }

}
