/*
 * Checked exception raised by this package's renderers, carrying the underlying cause.
 */
package edu.prinevia.profile.renderer;

public class ProfileRenderException extends Exception {

    ProfileRenderException(String message, Throwable cause) {
        super(message, cause);
    }

}
