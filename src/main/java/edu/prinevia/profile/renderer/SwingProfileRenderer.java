/*
 * Shows a profile in a desktop window. The frame builds its component tree once at construction,
 * and render fills it with one profile's data, then sizes and shows the window. A white card sits
 * centred in a panel that paints a diagonal gradient between two colours. render replaces those
 * colours, the title, the HTML-formatted description and the picture loaded from a URL. If the URL
 * cannot be read or the image cannot be decoded, render throws ProfileRenderException; the text
 * and colours are already set by then, but the window is neither packed nor shown.
 */
package edu.prinevia.profile.renderer;

import edu.prinevia.profile.Profileable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

final class SwingProfileRenderer extends JFrame implements ProfileRenderer {

    /**
     * Requested size; configureWindow uses the larger of each of these and the packed size before
     * adding margins.
     */
    private int width, height;
    /**
     * Read by the wrapper panel on every paint; they stay red and black until render replaces
     * them.
     */
    private Color mainColor, secondaryColor;

    private JLabel jlTitle, jlDesc, jlImage;

    /**
     * Reused by formatDescription, which clears it on each call.
     */
    private StringBuilder sb;

    /**
     * Number of description words per line before a forced break.
     */
    private static final int LINE_LENGTH = 5;

    SwingProfileRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        mainColor = Color.red;
        secondaryColor = Color.black;
        sb = new StringBuilder();
        createMain();
    }

    private void createMain() {

        JPanel jpWrapper = new JPanel(new GridBagLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g;
                // Using the larger side for both gradient end coordinates keeps the gradient at 45
                // degrees: an 800 by 400 panel gets the end point (800, 800).
                int w = getWidth(),
                        h = getHeight(),
                        max = Math.max(w, h);
                // The default painting runs first; the gradient fill then covers the whole panel.
                super.paintComponent(g);
                g2d.setPaint(new GradientPaint(0, 0, mainColor, max, max, secondaryColor));
                g2d.fillRect(0, 0, w, h);
            }
        };

        JPanel jpMain = new JPanel(new BorderLayout());
        jpMain.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
        createWest(jpMain);
        createNorth(jpMain);
        createCenter(jpMain);
        jpMain.setBackground(Color.WHITE);

        // Default GridBagConstraints keep the card at its preferred size, centred in the wrapper.
        jpWrapper.add(jpMain, new GridBagConstraints());
        add(jpWrapper, BorderLayout.CENTER);

    }

    private void createNorth(JPanel jpMain) {
        jlTitle = new JLabel();
        jlTitle.setHorizontalAlignment(SwingConstants.CENTER);
        jlTitle.setFont(jlTitle.getFont().deriveFont(32f).deriveFont(Font.BOLD));
        jlTitle.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
        jpMain.add(jlTitle, BorderLayout.NORTH);
    }

    private void createWest(JPanel jpMain) {
        jlImage = new JLabel(new ImageIcon());
        jpMain.add(jlImage, BorderLayout.WEST);
    }

    private void createCenter(JPanel jpMain) {
        jlDesc = new JLabel();
        jlDesc.setFont(jlDesc.getFont().deriveFont(16f));
        jpMain.add(jlDesc, BorderLayout.CENTER);
    }

    @Override
    public void render(Profileable profileable) throws ProfileRenderException {
        updateProfile(profileable);
        // pack sizes the frame to the new content, so configureWindow reads the packed width and
        // height.
        pack();
        configureWindow();
    }

    private void updateProfile(Profileable profileable) throws ProfileRenderException {
        jlTitle.setText(profileable.getTitle());
        // Color.decode takes forms such as "#FF0000"; an unparsable string throws
        // NumberFormatException here.
        mainColor = Color.decode(profileable.getMainColorHex());
        secondaryColor = Color.decode(profileable.getSecondaryColorHex());
        setTitle("Profile for " + profileable.getTitle());
        jlDesc.setText(formatDescription(profileable));
        try {
            // MalformedURLException is an IOException, so a bad URL string reaches the same catch.
            URL url = new URL(profileable.getPictureUrl());
            // ImageIO.read returns null when no reader supports the content; wrapped below too.
            BufferedImage picture = ImageIO.read(url);
            if (picture == null) throw new IOException("No image reader supports " + url);
            // The image is always scaled to 300 by 300 pixels, whatever the source proportions.
            Image image = picture.getScaledInstance(300, 300, Image.SCALE_FAST);
            jlImage.setIcon(new ImageIcon(image));
        } catch (IOException e) {
            throw new ProfileRenderException("Couldn't load the profile's image", e);
        }
    }

    private String formatDescription(Profileable profileable) {
        // Splits on single spaces, so "a  b" yields an empty middle word; an empty description
        // gives one empty word and no break.
        String[] words = profileable.getDescription().split(" ");
        Map<String, String> attributes = profileable.getAttributes();
        sb.setLength(0);
        // JLabel renders text that begins with <html> as HTML, which makes the <br> and list tags
        // take effect.
        sb.append("<html>");
        // break the description into lines of LINE_LENGTH words
        for (int i = 0; i < words.length; i++) {
            sb.append(escapeHtml(words[i]));
            if (i < words.length - 1) sb.append(" ");
            // Indexes 4, 9, 14… close a line: with 7 words, a break follows the fifth word (after
            // its trailing space) and the last two words share the next line.
            if (i % LINE_LENGTH == LINE_LENGTH - 1) sb.append("<br>");
        }
        sb.append("<br><ul>");
        for (String key : attributes.keySet()) {
            sb.append("<li><b>")
                    .append(escapeHtml(key))
                    .append(": </b>")
                    .append(escapeHtml(attributes.get(key)))
                    .append("</li>");
        }
        sb.append("</ul></html>");
        return sb.toString();
    }

    private static String escapeHtml(String text) {
        // Same mapping as in HTMLProfileRenderer; null becomes "null".
        String value = String.valueOf(text);
        StringBuilder out = new StringBuilder(value.length());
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

    private void configureWindow() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: packed width 500, requested 800, screen 1920 gives min(1000, 1520) = 1000; the
        // same scheme with +100 and -200 applies to the height.
        int w = Math.min(Math.max(getWidth(), width) + 200, screen.width - 400);
        int h = Math.min(Math.max(getHeight(), height) + 100, screen.height - 200);
        setSize(w, h);
        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
        // Turning always-on-top on around toFront raises the window above others; turning it off
        // afterwards lets it be covered again as usual.
        setAlwaysOnTop(true);
        toFront();
        requestFocus();
        setAlwaysOnTop(false);
    }

}
