/*
 * Contract by which a renderer presents one Profileable, reporting failures as
 * ProfileRenderException.
 */
package edu.prinevia.profile.renderer;

import edu.prinevia.profile.Profileable;

public interface ProfileRenderer {
    void render(Profileable profileable) throws ProfileRenderException;
}
